/*
 * Fetches a Context from a receiver by calling its no-argument getContext method reflectively. The
 * owner class and the return type are loaded from the names given below; the first call resolves
 * and caches the Method, and later calls only invoke it. Exceptions from the getter reach the
 * caller unwrapped, while a class that cannot be loaded surfaces as NoClassDefFoundError.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextAccessorBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static Context getContext(Object receiver) throws NoSuchMethodException {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // An empty array makes the lookup match only a getContext that takes no
                    // arguments.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.jSeE02");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getContext", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Stored only once resolution and setAccessible have both succeeded, so a
                    // failure leaves the cache empty and the next call retries.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null from the getter is returned as null. Any other result must be an Context
                // or the cast fails.
                return (Context) method.invoke(receiver, new Object[0]);
            } catch (InvocationTargetException e) {
                // The getter's own exception is rethrown in place of the InvocationTargetException
                // that wraps it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the throwable leaves exactly as it arrived.
        throw (T) thrown;
    }
}

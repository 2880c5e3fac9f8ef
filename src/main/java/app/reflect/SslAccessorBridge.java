/*
 * Fetches an SSLConfiguration from a receiver by calling its no-argument getSsl method
 * reflectively. The owner and return classes are loaded from the names given below; the first call
 * resolves the Method, makes it accessible and caches it, and later calls only invoke it.
 * Exceptions from the getter reach the caller unwrapped.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslAccessorBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static SSLConfiguration getSsl(Object receiver) throws NoSuchMethodException {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // An empty parameter array restricts the lookup to a no-argument getSsl.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.iFC3m9");
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.jSeE02");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getSsl", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached only after setAccessible, so a failed resolution leaves the field
                    // null for a retry.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null from getSsl is returned as null; any other value must be an
                // SSLConfiguration or the cast fails.
                return (SSLConfiguration) method.invoke(receiver, new Object[0]);
            } catch (InvocationTargetException e) {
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
        throw (T) thrown;
    }
}

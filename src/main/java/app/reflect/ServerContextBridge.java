/*
 * Bridges to a no-argument getContext method reached by reflection and returns its result as
 * logback's Context. The lookup pairs the method name with a return type resolved by name, and the
 * cache field holds the Method between calls. Every throwable raised inside is funneled through
 * rethrow, so it escapes without a matching throws clause.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerContextBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Reads getContext from obj and returns it as Context. The first call resolves and caches the
     * Method.
     */
    public static Context getContext(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "getContext", new Class[0], FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5"));
                    method.setAccessible(true);
                    // The Method is stored only after setAccessible, so a lookup that fails
                    // partway never leaves a half-ready Method in the cache.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Context) method.invoke(obj, new Object[0]);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

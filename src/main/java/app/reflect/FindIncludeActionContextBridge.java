/*
 * Reads the logback Context held by a FindIncludeAction by calling its no-argument getContext()
 * through reflection. On first use the empty parameter list, the Context return type and the
 * target class are resolved, and the Method found is reused on every later call.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FindIncludeActionContextBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls getContext() on the given target through reflection, caching the looked-up method.
     */
    public static Context getContext(Object target) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty array selects the no-argument getContext.
                    Class[] parameterTypes = new Class[] {};
                    // Handed to findMethod as the expected return type, along with the name and
                    // the empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    method = ReflectUtil.findMethod(clazz,
                            "getContext",
                            parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result from getContext is returned as null; a non-null result must be a
                // Context for the cast to succeed.
                return (Context) method.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Any failure, including a cast failure above, is rethrown as is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

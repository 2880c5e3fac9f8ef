/*
 * Calls a no-argument getDescription method on target and returns its String. The declaring class
 * is loaded by name, and the Method is cached after the first lookup. Exceptions from the lookup
 * or from getDescription are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DescriptionBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static String getDescription(Object target) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // Until cachedMethod is stored, each call repeats the lookup.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    // cachedClass is assigned before findMethod runs, so it holds the class even
                    // when the lookup then fails.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.rzg5h1.j9Hri9");
                    method = ReflectUtil.findMethod(clazz, "getDescription", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be an instance of the looked-up class, or invoke throws
                // IllegalArgumentException. A null target throws NullPointerException.
                return (String)method.invoke(target);
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees the exception that getDescription itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through here without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

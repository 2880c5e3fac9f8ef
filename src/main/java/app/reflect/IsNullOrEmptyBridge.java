/*
 * Calls Lists.isNullOrEmpty(List) by reflection and returns the boolean it reports. The first call
 * finds and caches an accessible Method, and every call then invokes it with loadedClass as the
 * receiver. Failures are rethrown unchecked, with the target's exception unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IsNullOrEmptyBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public boolean isNullOrEmpty(Object arg) {
        Class targetClass;

        try {
            targetClass = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // The parameter is typed List, so invoke rejects a non-null arg of another
                    // type with IllegalArgumentException, which rethrow passes on.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists")), "isNullOrEmpty", new Class[]{FunctionDelegateComparator.classForName("java.util.List")}, Boolean.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Returns whatever the target decides for a null or empty list; this bridge adds
                // no check of its own.
                return (Boolean) method.invoke(loadedClass, new Object[]{arg});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

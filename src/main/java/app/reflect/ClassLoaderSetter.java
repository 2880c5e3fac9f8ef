/*
 * Calls setClassLoader(ClassLoader) by reflection on a SystemPropertiesProxy instance. The first
 * call resolves the Method, makes it accessible and caches it statically; later calls reuse it.
 * Errors from the lookup or from setClassLoader itself propagate unchanged through rethrow, so
 * callers may see exceptions beyond the declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClassLoaderSetter {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static void invokeSetClassLoader(Object instance, Object arg0) throws java.lang.NoSuchMethodException {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.SystemPropertiesProxy"),
                        "setClassLoader",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.ClassLoader")
                        },
                        Void.TYPE
                    );
                    tmpMethod.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed lookup leaves the
                    // cache empty and is retried on the next call.
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // arg0 must be a ClassLoader or null, otherwise invoke throws
                // IllegalArgumentException, which the outer catch rethrows.
                tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

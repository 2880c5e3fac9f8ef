/*
 * Calls logback LoggerContextVO's getBirthTime, which takes no arguments and returns long, on a
 * given object through reflection. The first call loads the class by name, finds the method with
 * ReflectUtil.findMethod, makes it accessible and caches it in static fields. Later calls reuse
 * the cached Method. Exceptions the target throws are unwrapped from InvocationTargetException
 * and, like any other throwable, leave through rethrowUnchecked without being declared.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class BirthTimeInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static long getBirthTime(final java.lang.Object self) {
        try {
            final java.lang.Class clazz = targetClass;
            java.lang.reflect.Method method = targetMethod;

            // A null cached method means first use; targetClass is assigned inside the findMethod
            // argument, before the lookup runs.
            if (method == null) {
                try {
                    final java.lang.Class[] paramTypes = new java.lang.Class[]{};
                    final java.lang.Class returnType = long.class;
                    method = ReflectUtil.findMethod(targetClass
                        = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggerContextVO"),
                        "getBirthTime",
                        paramTypes, returnType);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                method.setAccessible(true);
                targetMethod = method;
            }

            try {
                // For a primitive return, invoke yields a boxed Long, which the cast unboxes.
                return (long) method.invoke(self);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Throws the given throwable without declaring it as checked.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(
            final java.lang.Throwable throwable) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw
        // rethrowUnchecked(e).
        throw (T) throwable;
    }
}

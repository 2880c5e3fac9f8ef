/*
 * Calls logback ConsoleAppender's setEncoder(Encoder) on a given appender through reflection. The
 * first call loads ConsoleAppender and the Encoder type by name, finds the void setEncoder method
 * with ReflectUtil.findMethod, makes it accessible and caches it. Later calls invoke the cached
 * Method directly. Exceptions from setEncoder are unwrapped from InvocationTargetException, and
 * every throwable is rethrown undeclared through rethrowUnchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class EncoderSetterInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static void setEncoder(final java.lang.Object self, final Object nodeTransformer)
            throws NoSuchMethodException {
        try {
            final java.lang.Class<?> clazz = targetClass;
            java.lang.reflect.Method method = targetMethod;

            if (method == null) {
                try {
                    final java.lang.Class[] paramTypes =
                        new java.lang.Class[]{app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.Encoder")};
                    final java.lang.Class returnType = void.class;
                    method = ReflectUtil.findMethod(targetClass
                        = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.core.ConsoleAppender"),
                        "setEncoder",
                        paramTypes, returnType);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                method.setAccessible(true);
                targetMethod = method;
            }

            try {
                // self must be a ConsoleAppender and nodeTransformer an Encoder; otherwise invoke
                // throws IllegalArgumentException, rethrown unchanged by the outer catch. The null
                // that invoke returns for a void method is discarded.
                method.invoke(self, nodeTransformer);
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
        throw (T) throwable;
    }
}

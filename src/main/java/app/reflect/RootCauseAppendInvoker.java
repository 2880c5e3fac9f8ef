/*
 * Calls the void recursiveAppendRootCauseFirst method of logback's
 * RootCauseFirstThrowableProxyConverter on a given converter through reflection. Its four
 * parameter types are StringBuilder, String, int and IThrowableProxy. On the first call they and
 * the converter class are resolved by name, and the found method is made accessible and cached in
 * static fields. Each call then invokes the cached method with the four arguments in that order.
 * Any throwable, including the converter's own exception unwrapped from InvocationTargetException,
 * is rethrown undeclared through rethrowUnchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class RootCauseAppendInvoker {
    private static java.lang.Class<?> targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static void appendRootCauseFirst(final java.lang.Object self,
                                            final Object strBuilder,
                                            final Object str,
                                            final int num,
                                            final Object delegateComparator)
            throws NoSuchMethodException {
        try {
            final java.lang.Class<?> clazz = targetClass;
            java.lang.reflect.Method method = targetMethod;

            // The cache is filled once, and targetMethod is set only after setAccessible; a
            // ClassNotFoundException instead leaves it null and becomes NoClassDefFoundError.
            if (method == null) {
                try {
                    final java.lang.Class[] paramTypes =
                        new java.lang.Class[]{app.loader.FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
                            app.loader.FunctionDelegateComparator.classForName("java.lang.String"), int.class,
                            app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy")};
                    final java.lang.Class returnType = void.class;
                    method = ReflectUtil.findMethod(targetClass
                        = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.RootCauseFirstThrowableProxyConverter"),
                        "recursiveAppendRootCauseFirst",
                        paramTypes, returnType);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                method.setAccessible(true);
                targetMethod = method;
            }

            try {
                // The argument order must match paramTypes: strBuilder, str, then num (boxed and
                // unboxed by invoke), then delegateComparator as the IThrowableProxy. A mismatched
                // type makes invoke throw IllegalArgumentException.
                method.invoke(self, strBuilder, str, num, delegateComparator);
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

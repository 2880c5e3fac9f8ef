/*
 * Calls the void subjoinSTEPArray(StringBuilder, int, IThrowableProxy) method of
 * RootCauseFirstThrowableProxyConverter on a given converter through reflection. On first use the
 * parameter types and declaring class are loaded by name, and the method is found, made accessible
 * and cached. Later calls go straight to invoke. The target's exceptions are unwrapped from
 * InvocationTargetException and propagate through the declared throws Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class SubjoinStepInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static void subjoinStepArray(final java.lang.Object self, final Object builder,
                                        final int level,
                                        final Object delegateComparator)
            throws java.lang.Throwable {
        final java.lang.Class clazz = targetClass;
        java.lang.reflect.Method method = targetMethod;

        if (method == null) {
            try {
                final java.lang.Class[] paramTypes = new java.lang.Class[]{
                    app.loader.FunctionDelegateComparator.classForName(
                        "java.lang.StringBuilder"),
                    int.class,
                    app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy")};
                final java.lang.Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass
                    = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.RootCauseFirstThrowableProxyConverter"),
                    "subjoinSTEPArray",
                    paramTypes, returnType);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            method.setAccessible(true);
            targetMethod = method;
        }

        try {
            // This is an instance call, so self must be a RootCauseFirstThrowableProxyConverter.
            // level is boxed and then unboxed by invoke, and delegateComparator is passed as the
            // IThrowableProxy.
            method.invoke(self, builder, level, delegateComparator);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        } catch (java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Calls logback ThrowableProxyUtil's subjoinFirstLineRootCauseFirst(StringBuilder,
 * IThrowableProxy) through reflection, with self as the StringBuilder and args as the throwable
 * proxy. The method is resolved once, made accessible and cached in static fields. Target
 * exceptions are unwrapped and rethrown through the declared throws Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class SubjoinInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static void subjoinFirstLineRootCauseFirst(final java.lang.Object self,
                                                      final Object args)
            throws java.lang.Throwable {
        final java.lang.Class clazz = targetClass;
        java.lang.reflect.Method method = targetMethod;

        if (method == null) {
            try {
                final java.lang.Class[] paramTypes = new java.lang.Class[]{
                    app.loader.FunctionDelegateComparator.classForName(
                        "java.lang.StringBuilder"),
                    app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy")};
                final java.lang.Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass
                    = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil"),
                    "subjoinFirstLineRootCauseFirst",
                    paramTypes, returnType);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            method.setAccessible(true);
            targetMethod = method;
        }

        try {
            // The target is static, so Method.invoke ignores targetClass in the receiver position;
            // only self and args reach it, and they must match StringBuilder and IThrowableProxy.
            method.invoke(targetClass, self, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        } catch (java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Calls logback ThrowableProxyUtil's indent(StringBuilder, int) through reflection, with self as
 * the StringBuilder. The method is found once by name, parameter types and void return, made
 * accessible and cached. The target's own exceptions are unwrapped and rethrown, which the
 * declared throws Throwable allows.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class IndentInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static void indent(final java.lang.Object self, final int level) throws java.lang.Throwable {
        final java.lang.Class clazz = targetClass;
        java.lang.reflect.Method method = targetMethod;

        if (method == null) {
            try {
                final java.lang.Class[] paramTypes = new java.lang.Class[]{
                    app.loader.FunctionDelegateComparator.classForName(
                        "java.lang.StringBuilder"),
                    int.class};
                final java.lang.Class returnType = void.class;
                method = ReflectUtil.findMethod(targetClass
                    = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil"),
                    "indent",
                    paramTypes, returnType);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            method.setAccessible(true);
            targetMethod = method;
        }

        try {
            // indent is static, so Method.invoke ignores the receiver given as targetClass; self
            // and level, boxed to Integer and unboxed by invoke, fill the two parameters.
            method.invoke(targetClass, self, level);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        } catch (java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

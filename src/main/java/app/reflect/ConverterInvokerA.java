/*
 * Calls a one-argument convert method on a given object through reflection and returns its String
 * result. The declaring class, the parameter type and the return type are loaded by name. The
 * method is then found with ReflectUtil.findMethod by name, parameter types and return type, made
 * accessible and cached in static fields, so later calls skip the lookup. Every throwable,
 * including the target's own exception unwrapped from InvocationTargetException, leaves through
 * rethrowUnchecked, so callers can receive checked exceptions other than the declared
 * NoSuchMethodException.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class ConverterInvokerA {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static java.lang.String convertValue(final java.lang.Object self,
                                                final Object value) throws NoSuchMethodException {
        try {
            final java.lang.Class clazz = targetClass;
            java.lang.reflect.Method method = targetMethod;

            // A null cache marks first use. Once stored, targetMethod is not cleared, so the
            // lookup repeats only if first calls overlap.
            if (method == null) {
                try {
                    final java.lang.Class[] paramTypes =
                        new java.lang.Class[]{app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")};
                    final java.lang.Class returnType =
                        app.loader.FunctionDelegateComparator.classForName(
                            "java.lang.String");
                    method = ReflectUtil.findMethod(targetClass
                        = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.lH02b3"),
                        "convert",
                        paramTypes, returnType);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

                method.setAccessible(true);
                targetMethod = method;
            }

            try {
                // value must be an instance of the loaded parameter type; otherwise invoke throws
                // IllegalArgumentException, which the outer catch rethrows unchanged.
                return (java.lang.String) method.invoke(self, value);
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

/*
 * Calls getFullyQualifiedName, which takes one argument of a class loaded by name and returns a
 * String, on a given object through reflection. The Method is resolved and made accessible on
 * first use and cached in static fields. This method has no rethrowUnchecked; it declares throws
 * Throwable, so the target's unwrapped exception propagates directly.
 */
package app.reflect;

import app.reflect2.ReflectUtil;

public class FullyQualifiedNameInvoker {
    private static java.lang.Class targetClass;
    private static java.lang.reflect.Method targetMethod;

    public static java.lang.String getFullyQualifiedNameOf(final java.lang.Object self,
                                                           final Object clazz) throws java.lang.Throwable {
        final java.lang.Class clazz1 = targetClass;
        java.lang.reflect.Method method = targetMethod;

        // The lookup runs while targetMethod is null, with targetClass set during the findMethod
        // call.
        if (method == null) {
            try {
                final java.lang.Class[] paramTypes =
                    new java.lang.Class[]{app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")};
                final java.lang.Class returnType =
                    app.loader.FunctionDelegateComparator.classForName(
                        "java.lang.String");
                method = ReflectUtil.findMethod(targetClass
                    = app.loader.FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.v9c8q8"),
                    "getFullyQualifiedName",
                    paramTypes, returnType);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            method.setAccessible(true);
            targetMethod = method;
        }

        try {
            // clazz is the argument handed to the target, not a Class used for lookup. It must be
            // an instance of the loaded parameter type, or invoke throws IllegalArgumentException.
            return (java.lang.String) method.invoke(self, clazz);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        } catch (java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

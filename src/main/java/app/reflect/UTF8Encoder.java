/*
 * Calls an encodeUTF8 method taking a DataOutputStream and a String, through reflection, on the
 * same class name the decoder accessor loads. The first call resolves the class, the two parameter
 * types and the Method and caches them, and later calls only invoke with the given arguments.
 * Exceptions from encodeUTF8 surface as the original throwable, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UTF8Encoder {

    private static Class targetClass;
    private static Method targetMethod;

    public static void encodeUTF8(Object instance, Object p1, Object p2) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.iaKxe0");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                // Order matters: the DataOutputStream type comes first and the String second,
                // matching p1 and p2 in the invoke call.
                Class params[] = new Class[2];
                try {
                    params[0] = FunctionDelegateComparator.classForName("java.io.DataOutputStream");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                try {
                    params[1] = FunctionDelegateComparator.classForName("java.lang.String");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                // void.class is the same Class object as the Void.TYPE used by the other
                // accessors.
                Class returnType = void.class;
                method = ReflectUtil.findMethod(clazz, "encodeUTF8", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // p1 must be a DataOutputStream and p2 a String, or null for either. A mismatch
                // makes invoke throw IllegalArgumentException.
                method.invoke(instance, p1, p2);
                return;
            } catch (InvocationTargetException ex) {
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

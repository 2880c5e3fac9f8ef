/*
 * Calls a decodeUTF8 method that takes a DataInputStream and returns a String, through reflection,
 * on the class loaded by name below. The class, both types and the Method are resolved on the
 * first call and cached in static fields, and later calls only invoke. Exceptions thrown by
 * decodeUTF8 reach the caller as themselves, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UTF8Decoder {

    private static Class targetClass;
    private static Method targetMethod;

    public static String decodeUTF8(Object instance, Object p1) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.iaKxe0");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[1];
                try {
                    // The parameter and return types are loaded by name as well, and each failure
                    // becomes NoClassDefFoundError.
                    params[0] = FunctionDelegateComparator.classForName("java.io.DataInputStream");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                Class returnType = null;
                try {
                    returnType = FunctionDelegateComparator.classForName("java.lang.String");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                method = ReflectUtil.findMethod(clazz, "decodeUTF8", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // p1 must be a DataInputStream or null, or invoke throws IllegalArgumentException.
                // The returned Object is cast back to String.
                return (String) method.invoke(instance, p1);
            } catch (InvocationTargetException ex) {
                // Unwrapping hands back the exception decodeUTF8 itself raised.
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

/*
 * Runs convertToBytes(String) by reflection on a LayoutWrappingEncoder instance and returns its
 * byte[] result. The Method is resolved once into static fields, and failures from resolution or
 * from the call itself propagate unchanged via rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteConverter {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static byte[] convertToBytes(Object instance, Object arg0) {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            // While cachedMethod is null, each call repeats the lookup; once it is stored, later
            // calls go straight to invoke.
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.LayoutWrappingEncoder"),
                        "convertToBytes",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                        },
                        FunctionDelegateComparator.classForName("[B")
                    );
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The result is cast to byte[]; a null return passes through as null.
                return (byte[])tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

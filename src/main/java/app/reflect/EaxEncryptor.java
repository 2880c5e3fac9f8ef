package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls encryptAESEAX(byte[], byte[], byte[]) on an EAX through reflection.
 */
public class EaxEncryptor {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static byte[] encryptEax(Object receiver, Object arg0, Object arg1, Object arg2) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.EAX");
                    target = ReflectUtil.findMethod(cachedClass, "encryptAESEAX", new Class[]{byte[].class, byte[].class, byte[].class}, byte[].class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (byte[]) target.invoke(receiver, arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

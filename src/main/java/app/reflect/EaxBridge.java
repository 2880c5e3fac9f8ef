package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the static EAX.encryptAESEAX(byte[], byte[]) through reflection.
 */
public class EaxBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static byte[] encryptEax(Object arg0, Object arg1) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.EAX");
                    target = ReflectUtil.findMethod(cachedClass, "encryptAESEAX", new Class[]{byte[].class, byte[].class}, byte[].class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (byte[]) target.invoke(cachedClass, arg0, arg1);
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

/*
 * Plain bytes and a key object go in, and the encryptAES256Key(byte[], SecretKey) method of the
 * AES class, resolved by name, returns the encrypted byte[]. It mirrors the decryptor: one lookup
 * caches an accessible Method and its class, and every later call only invokes it. Any throwable,
 * checked or not, is rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls AES.encryptAES256Key(byte[], SecretKey) through reflection. */
public class AesKeyEncryptor {

    /**
     * Null until the first successful lookup. After that it is reused on every call.
     */
    private static Method cachedMethod;
    private static Class targetClass;


    public static byte[] encryptAes256Key(byte[] data, Object secretKey) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class targetClass;
                Class returnType;
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("[B"), FunctionDelegateComparator.classForName("javax.crypto.SecretKey")};
                    returnType = FunctionDelegateComparator.classForName("[B");
                    // Chained assignment fills both the local used for the lookup and the static
                    // field used as the invoke receiver. The field is set before cachedMethod, so
                    // it is non-null whenever the cache is.
                    AesKeyEncryptor.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.AES");
                    method = ReflectUtil.findMethod(targetClass, "encryptAES256Key", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // secretKey must be a SecretKey or null, otherwise invoke throws
                // IllegalArgumentException, which the outer catch rethrows unchanged.
                return (byte[]) method.invoke(AesKeyEncryptor.targetClass, new Object[]{data, secretKey});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}

/*
 * Returns a Cipher for a secret key by calling signAES256(SecretKey) through reflection and
 * casting its result. The first call resolves the class, the parameter and return types, and the
 * Method, then caches the Method. Later calls only invoke it. Exceptions thrown by the target are
 * unwrapped, and they and lookup failures reach the caller undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AesSigningCipherLoader {
    private static Class targetClass;
    /**
     * Null until the first successful lookup. targetClass is assigned before it, so a non-null
     * cached Method always has its class set.
     */
    private static Method cachedMethod;

    public static Cipher aesSigningCipher(Object key) throws NoSuchMethodException {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // At invoke time the key must be a SecretKey, or reflection throws
                    // IllegalArgumentException before the target runs.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("javax.crypto.SecretKey")};
                    Class returnType = FunctionDelegateComparator.classForName("javax.crypto.Cipher");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.AES");
                    method = ReflectUtil.findMethod(
                            targetClass, "signAES256", paramTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object is passed as receiver. Method.invoke ignores that argument when
                // the method is static.
                return (Cipher) method.invoke(targetClass, new Object[]{key});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // NoSuchMethodException is declared, but every Throwable, that one included, leaves
            // here through sneakyThrow.
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}

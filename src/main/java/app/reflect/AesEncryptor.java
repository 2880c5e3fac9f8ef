/*
 * Calls an AES helper's encryptAES256 by reflection, passing two byte arrays and returning the
 * byte array it gives back. The first call resolves the method by parameter and return types,
 * opens it and caches it, and later calls skip the lookup and go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AesEncryptor {

    private static Class targetClass;
    private static Method targetMethod;

    public static byte[] encryptAes256(byte[] data, byte[] key) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    // "[B" is the JVM binary name for byte[], so the lookup asks for two
                    // byte-array parameters.
                    Class cls2 = FunctionDelegateComparator.classForName("[B");
                    Class cls3 = FunctionDelegateComparator.classForName("[B");
                    Class[] clsArr = {cls2, cls3};
                    Class cls4 = FunctionDelegateComparator.classForName("[B");
                    Class cls5 = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.AES");
                    targetClass = cls5;
                    Method declaredMethod = ReflectUtil.findMethod(cls5, "encryptAES256", clsArr, cls4);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {data, key};
                // The Class object is passed as the receiver, which Method.invoke ignores for a
                // static method, and data and key fill the two parameters in that order.
                return (byte[]) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

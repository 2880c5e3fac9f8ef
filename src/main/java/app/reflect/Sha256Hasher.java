/*
 * Calls a hash helper's hashSha256String through reflection and returns the byte array it
 * produces. The first call resolves the method with one String parameter and a byte[] result,
 * opens it and caches it, and later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class Sha256Hasher {

    private static Class targetClass;
    private static Method targetMethod;

    public static byte[] hashSha256(Object input) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class cls2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] clsArr = {cls2};
                    // "[B" is the binary name of byte[], used here as the expected return type.
                    Class cls3 = FunctionDelegateComparator.classForName("[B");
                    Class cls4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.Hash");
                    targetClass = cls4;
                    Method declaredMethod = ReflectUtil.findMethod(cls4, "hashSha256String", clsArr, cls3);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                Object[] args = {input};
                // input is typed Object but must be a String at runtime, or invoke throws
                // IllegalArgumentException, which the outer catch rethrows.
                return (byte[]) m2.invoke(targetClass, args);
            } catch (InvocationTargetException ex2) {
                // Exceptions from the hash method surface as themselves.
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

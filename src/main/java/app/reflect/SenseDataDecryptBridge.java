/*
 * Passes a byte array to decryptData on a given object of the SenseData class through reflection
 * and returns the resulting byte array. The method is resolved on first use and cached in the
 * static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SenseDataDecryptBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * NoSuchMethodException is declared, but the body sits in a catch-all that rethrows through
     * sneakyThrow. Any exception type can therefore leave, whether declared or not.
     */
    public static byte[] decryptData(Object obj, byte[] encryptedBytes) throws NoSuchMethodException {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{FunctionDelegateComparator.classForName("[B")};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.SenseData");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "decryptData", clsArr, FunctionDelegateComparator.classForName("[B"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver and encryptedBytes is the single argument. The returned
                // array is passed back without a copy or a check.
                return (byte[]) method.invoke(obj, new Object[]{encryptedBytes});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

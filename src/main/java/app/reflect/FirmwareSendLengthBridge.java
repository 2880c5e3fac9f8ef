/*
 * Fetches the byte array from getSendLengthPackage on a firmware write data object through
 * reflection. The method is resolved on the first call and cached in the static fields. Any
 * failure, including one thrown by the target method, is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareSendLengthBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static byte[] readSendLengthPackage(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
                    targetClass = cls;
                    // "[B" is the JVM binary name for byte[], so the method is matched by a byte
                    // array return type.
                    method = ReflectUtil.findMethod(cls, "getSendLengthPackage", clsArr, FunctionDelegateComparator.classForName("[B"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // No copy is made here. The caller gets exactly the array the invoked method
                // returned, or null if it returned null.
                return (byte[]) method.invoke(obj);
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

/*
 * Fetches the byte array from getTotalLengthPackage on a firmware write data object through
 * reflection. The method is resolved once and cached. Errors from loading, lookup or the call
 * itself are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TotalLengthPackageBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static byte[] readTotalLengthPackage(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
                    targetClass = cls;
                    // "[B" is the binary class name for byte[], used both here as the return type
                    // and in other bridges as a parameter type.
                    method = ReflectUtil.findMethod(cls, "getTotalLengthPackage", clsArr, FunctionDelegateComparator.classForName("[B"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null obj makes invoke throw NullPointerException for an instance method, and
                // that exception reaches the caller unchanged.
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

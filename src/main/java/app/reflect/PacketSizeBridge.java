/*
 * Reads getPacketSize from a firmware transfer data object by reflection and returns it as an int.
 * The zero-argument method is resolved on the first call and cached. Class loading failures become
 * NoClassDefFoundError, and other errors are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PacketSizeBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static int readPacketSize(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.BleFirmwareTransferData");
                    targetClass = cls;
                    // The empty clsArr means only a getPacketSize with no parameters and an int
                    // return type is looked up.
                    method = ReflectUtil.findMethod(cls, "getPacketSize", clsArr, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the instance whose value is read. The Integer from invoke is unboxed
                // before returning.
                return ((Integer) method.invoke(obj)).intValue();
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

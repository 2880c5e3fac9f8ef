/*
 * Reads getBlockSize from a firmware transfer data object by reflection and returns it as an int.
 * The zero-argument method is looked up on first use and cached in the static fields. A class that
 * cannot be loaded is reported as NoClassDefFoundError, and every other failure is rethrown
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BlockSizeBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static int readBlockSize(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.BleFirmwareTransferData");
                    targetClass = cls;
                    // Integer.TYPE is the primitive int class, so the method is matched on an int
                    // return rather than on java.lang.Integer.
                    method = ReflectUtil.findMethod(cls, "getBlockSize", clsArr, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns the int boxed, which is unboxed here. An obj that is not an
                // instance of the looked-up class makes invoke throw IllegalArgumentException,
                // which the outer catch rethrows as is.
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

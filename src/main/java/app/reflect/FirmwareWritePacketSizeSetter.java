/*
 * Sets a maximum write packet size by calling setMaxWritePacketSize on the firmware write data
 * class reflectively, with one int and no return value. The lookup result is cached in the static
 * fields on the first call, and every error is rethrown without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareWritePacketSizeSetter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void writeMaxWritePacketSize(int i) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Integer.TYPE here matches a primitive int parameter, not a java.lang.Integer
                    // one. A method declared with Integer would not be matched.
                    Class[] clsArr = new Class[]{Integer.TYPE};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "setMaxWritePacketSize", clsArr, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Nothing is returned for a void method. The class object serves as receiver,
                // which Method.invoke ignores for a static method.
                method.invoke(targetClass, new Object[]{Integer.valueOf(i)});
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

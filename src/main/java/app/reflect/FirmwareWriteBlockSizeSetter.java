/*
 * Sets a maximum write block size by calling setMaxWriteBlockSize on the firmware write data class
 * through reflection. It passes one int and expects no result. The method is looked up once and
 * cached, and failures propagate as unchecked throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareWriteBlockSizeSetter {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * The value is passed on as given. No range check happens here, so zero or negative values
     * reach the target method unchanged.
     */
    public static void writeMaxWriteBlockSize(int i) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[]{Integer.TYPE};
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
                    targetClass = cls;
                    method = ReflectUtil.findMethod(cls, "setMaxWriteBlockSize", clsArr, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int is boxed because invoke takes Object arguments, and reflection unboxes
                // it for the primitive parameter. Passing the class object as receiver only works
                // if the method is static.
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

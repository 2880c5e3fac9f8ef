/*
 * Calls sendRemainingPackages on a firmware write data instance through reflection and returns its
 * boolean result. The method is resolved once, on the first call, and held in the static fields
 * for later calls. Failures propagate as unchecked throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RemainingPackagesBridge {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean sendRemainingPackages(Object obj) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] clsArr = new Class[0];
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData");
                    targetClass = cls;
                    // The lookup asks for no parameters and a primitive boolean return, given by
                    // Boolean.TYPE.
                    method = ReflectUtil.findMethod(cls, "sendRemainingPackages", clsArr, Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boolean comes straight from the target method. This wrapper adds no logic,
                // so its meaning is defined there.
                return ((Boolean) method.invoke(obj)).booleanValue();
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

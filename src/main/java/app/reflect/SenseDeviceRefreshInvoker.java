/*
 * Calls the static void refreshLockPairedInfo in SenseDeviceExtensionKt through reflection. Its
 * signature is matched on the first call: a SenseDevice, an int, a String and another int. The
 * Method is then cached. The public refresh method is an alias that forwards all four arguments to
 * refreshSenseDevice.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SenseDeviceRefreshInvoker {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * senseDeviceModel must be a SenseDevice, and thirdParam must be a String or null; otherwise
     * invoke throws IllegalArgumentException.
     */
    public static void refreshSenseDevice(Object senseDeviceModel, int secondParam, Object thirdParam, int fourthParam) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.SenseDeviceExtensionKt");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "refreshLockPairedInfo", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice"), Integer.TYPE, FunctionDelegateComparator.classForName("java.lang.String"), Integer.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int arguments are autoboxed into the array, and invoke unboxes them to match
                // the primitive int parameters. The receiver is ignored because the target is
                // static.
                method.invoke(cls, new Object[]{senseDeviceModel, secondParam, thirdParam, fourthParam});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Failures from the lookup or from refreshLockPairedInfo itself propagate with their
            // original types.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static void refresh(Object senseDeviceModel, int secondParam, Object thirdParam, int fourthParam) {
        refreshSenseDevice(senseDeviceModel, secondParam, thirdParam, fourthParam);
    }
}

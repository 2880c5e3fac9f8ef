/*
 * Looks up the home position for a given device id, by reflectively calling the static
 * getHomePositionByDeviceId in HomeListExtensionKt with a List and a String. The Method is
 * resolved on the first call, made accessible and cached in static fields for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomePositionByDeviceFinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The arguments are passed through as typed Object. A value that is not a List, or not a
     * String, makes invoke throw IllegalArgumentException, which is rethrown unchanged.
     */
    public static int findHomePositionByDeviceId(Object homeList, Object deviceId) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.HomeListExtensionKt");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getHomePositionByDeviceId", new Class[]{FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.String")}, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The receiver is ignored for a static method. The int result comes back boxed as
                // an Integer and is unboxed here.
                return ((Integer) method.invoke(cls, new Object[]{homeList, deviceId})).intValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

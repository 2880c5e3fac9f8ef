package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the SenseDevice.isVlacEnabled() extension through its file facade.
 */
public class VlacEnabledAccessor {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isVlacEnabled(Object arg0) {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.DeviceSupportedFeatureUtilityKt");
                    target = ReflectUtil.findMethod(cachedClass, "isVlacEnabled", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")}, boolean.class);
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Boolean) target.invoke(cachedClass, arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

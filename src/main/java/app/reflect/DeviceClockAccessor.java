/*
 * Obtains a Clock by invoking the no-argument deviceClock method of a class resolved by name,
 * passing that class as the receiver. The first call finds the method by name, empty parameters
 * and Clock return type, makes it accessible and caches it. Errors are rethrown unchecked through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.threeten.bp.Clock;

/** Calls DeviceClock.deviceClock() through reflection. */
public class DeviceClockAccessor {

    private static Method cachedMethod;
    private static Class targetClass;


    public static Clock deviceClock() {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                Class returnType;
                Class targetClass;

                try {
                    Class[] parameterTypes = new Class[0];
                    // The lookup requires the declared return type to be exactly
                    // org.threeten.bp.Clock, and the cast on invoke relies on that.
                    returnType = FunctionDelegateComparator.classForName("org.threeten.bp.Clock");
                    DeviceClockAccessor.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DeviceClock");
                    method = ReflectUtil.findMethod(targetClass, "deviceClock", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Whether each call yields the same Clock depends on the target, because this
                // class caches only the Method.
                return (Clock) method.invoke(DeviceClockAccessor.targetClass, new Object[0]);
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
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast is erased at runtime, so the original throwable leaves unchanged.
        throw (T) t;
    }

}

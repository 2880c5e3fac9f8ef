/*
 * Asks a top-level utility function whether a sense device supports schedule locking and has it
 * enabled, calling supportsScheduleLockingAndEnabled through reflection. The first call resolves
 * the device parameter class and the declaring utility class by name, finds the method with a
 * boolean return, makes it accessible and caches both the class and the method. Each call passes
 * the device as the only argument, and failures are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduleLockSupportInvoker {
    /**
     * Declaring utility class, also used below as the receiver argument to invoke.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static boolean supportsScheduleLocking(Object senseDevice) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] params = new Class[1];
                    // The device class is the only parameter type, so the lookup matches a
                    // function that takes one device.
                    params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice");
                    // Boolean.TYPE requires a primitive boolean return, so the result is never
                    // null when unboxed.
                    Class returnType = Boolean.TYPE;
                    Class classDeviceSupportedFeatureUtilityKt = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.DeviceSupportedFeatureUtilityKt");
                    loadedClass = classDeviceSupportedFeatureUtilityKt;
                    method = ReflectUtil.findMethod(classDeviceSupportedFeatureUtilityKt, "supportsScheduleLockingAndEnabled", params, returnType);
                    method.setAccessible(true);
                    // Cached only after every step succeeds; loadedClass has been set by then, so
                    // the invoke below has its receiver.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            Object[] args = new Object[1];
            // The device is the function's argument, not its receiver, because the function is
            // declared on the utility class.
            args[0] = senseDevice;
            try {
                // Passes the utility class as the receiver; Method.invoke ignores the receiver
                // when the method is static, so the function receives only the device.
                return ((Boolean) method.invoke(loadedClass, args)).booleanValue();
            } catch (InvocationTargetException e) {
                // Rethrows the exception thrown inside the utility function.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows every failure unchanged without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

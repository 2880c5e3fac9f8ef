/*
 * Reads a device's firmware major version as an int by calling a static helper that takes a
 * SenseDevice. The helper is found by reflection on first use, and its class and Method are kept
 * in static fields for reuse. readMajorVersion is a plain alias. Both methods declare throws
 * Throwable, so exceptions from the helper propagate with their original type after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FirmwareMajorVersionReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static int getFirmwareMajorVersion(Object senseDevice) throws Throwable {
        int majorVersion;
        Class clazz = FirmwareMajorVersionReader.targetClass;
        Method method = FirmwareMajorVersionReader.cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")
                };
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.DeviceSupportedFeatureUtilityKt");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "getFirmwareMajorVersion",
                        parameterTypes,
                        Integer.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The class object is passed as the receiver, and Method.invoke ignores it when the
            // method is static. senseDevice must be a SenseDevice or null.
            Object result = method.invoke(targetClass, new Object[]{
                    senseDevice
            });
            // invoke boxes the int result into an Integer, which is unboxed here into the return
            // value.
            majorVersion = (Integer) result;
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
        return majorVersion;
    }

    /**
     * This alias adds no behaviour, so both names share one cache and the same exceptions.
     */
    public static int readMajorVersion(Object senseDevice) throws Throwable {
        return getFirmwareMajorVersion(senseDevice);
    }
}

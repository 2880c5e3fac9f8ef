/*
 * Returns the SupportedFeatures of a device by calling a static helper that takes one SenseDevice.
 * The helper is resolved by reflection from the same utility class that FirmwareMajorVersionReader
 * uses. The class, parameter type and return type are loaded by name once, and the Method is
 * cached for later calls. The declared throws Throwable lets the helper's own exceptions pass
 * through after unwrapping.
 */
package app.reflect;

import com.telmetia.leopard.model.lock.data.SupportedFeatures;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SupportedFeaturesProvider {
    private static Class targetClass;
    private static Method cachedMethod;

    public static SupportedFeatures getSupportedFeatures(Object senseDevice) throws Throwable {
        Class clazz = SupportedFeaturesProvider.targetClass;
        Method method = SupportedFeaturesProvider.cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")
                };
                // The return type is resolved along with the parameter type and handed to the
                // lookup, so both must load or the call fails with NoClassDefFoundError.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SupportedFeatures");
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.DeviceSupportedFeatureUtilityKt");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "getSupportedFeatures",
                        parameterTypes,
                        returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The class object is passed as the receiver and is ignored if the helper is static.
            // The explicit array keeps senseDevice as the single argument.
            return (SupportedFeatures) method.invoke(targetClass, new Object[]{
                    senseDevice
            });
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
    }
}

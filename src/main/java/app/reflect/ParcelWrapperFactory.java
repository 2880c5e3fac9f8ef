/*
 * Builds ParcelableMqttMessage objects from an android.os.Parcel using a constructor found by
 * reflection. The constructor with a single Parcel parameter is resolved on first use, made
 * accessible and cached statically, so later calls only run newInstance. Exceptions thrown inside
 * that constructor reach the caller as their own types, rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.android.service.ParcelableMqttMessage;

public class ParcelWrapperFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    /**
     * Builds ParcelableMqttMessage from an android.os.Parcel; MqttMessageFactory uses a different constructor of
     * the same class and caches it separately.
     */
    public static ParcelableMqttMessage createFromParcel(Object parcel) {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    // Parcel is loaded through classForName, so on a runtime without it the lookup
                    // fails like a missing owner class and ends in NoClassDefFoundError.
                    ctor = (targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage")).getDeclaredConstructor(FunctionDelegateComparator.classForName("android.os.Parcel"));
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // parcel is typed Object, so a wrong type is caught only at run time, by
                // newInstance throwing IllegalArgumentException.
                return (ParcelableMqttMessage) ctor.newInstance(parcel);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

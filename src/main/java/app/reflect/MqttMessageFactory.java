package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.android.service.ParcelableMqttMessage;

public class MqttMessageFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    /**
     * Builds ParcelableMqttMessage from an MqttMessage; ParcelWrapperFactory builds the same class from a Parcel, and
     * each keeps its own cached constructor.
     */
    public static ParcelableMqttMessage createMqttMessageWrapper(Object message) {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    // Both classes are resolved through classForName, so a missing MqttMessage fails
                    // the lookup just like a missing ParcelableMqttMessage.
                    ctor = (targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.android.service.ParcelableMqttMessage")).getDeclaredConstructor(FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"));
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (ParcelableMqttMessage) ctor.newInstance(message);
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

/*
 * Reads the IMqttAsyncClient that a Paho MqttToken reports through its getClient method, calling
 * it by reflection. The Method is found once through ReflectUtil.findMethod using the expected
 * return type and an empty parameter list, then kept in a static field for every later call.
 * Exceptions raised inside getClient are unwrapped and rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;

/**
 * Reads getClient reflectively from the target and returns it as IMqttAsyncClient.
 */
public class ClientReader {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static IMqttAsyncClient readClient(Object target) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = ClientReader.cachedClass;
            cachedMethod = ClientReader.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // An empty parameter list, so invoke below passes only the target.
                    args = new Class[]{};
                    ret  = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttAsyncClient");
                    cachedClass = ClientReader.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "getClient", args, ret);
                    cachedMethod.setAccessible(true);
                    ClientReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // Method.invoke returns Object. The cast accepts any IMqttAsyncClient, including
                // null, that getClient hands back.
                return (org.eclipse.paho.client.mqttv3.IMqttAsyncClient) cachedMethod.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // This also carries the NoClassDefFoundError built from a failed class lookup, with
            // its message copied from the ClassNotFoundException.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setClient reflectively on the target with one IMqttAsyncClient argument.
 */
public class ClientWriter {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void writeClient(Object target, Object client) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = ClientWriter.cachedClass;
            cachedMethod = ClientWriter.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The single parameter type is IMqttAsyncClient, so client must be an instance of it or
                    // null.
                    args = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttAsyncClient")};
                    ret  = void.class;
                    cachedClass = ClientWriter.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "setClient", args, ret);
                    cachedMethod.setAccessible(true);
                    ClientWriter.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, client);
                // invoke returns null for a void method, so the result is discarded.
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lookup and call failures both leave through here, unchanged and undeclared.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

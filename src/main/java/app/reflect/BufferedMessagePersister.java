package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls persistBufferedMessage reflectively on the target with one MqttWireMessage argument.
 */
public class BufferedMessagePersister {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void persistMessage(Object target, Object message) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = BufferedMessagePersister.cachedClass;
            cachedMethod = BufferedMessagePersister.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The parameter type is MqttWireMessage; message must be an instance of it or null, or
                    // invoke throws IllegalArgumentException.
                    args = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage")};
                    ret  = void.class;
                    cachedClass = BufferedMessagePersister.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "persistBufferedMessage", args, ret);
                    cachedMethod.setAccessible(true);
                    // Stored only after setAccessible, so a failure here is retried on the next
                    // call.
                    BufferedMessagePersister.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, message);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps the exception persistBufferedMessage threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrown as is, checked or not.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

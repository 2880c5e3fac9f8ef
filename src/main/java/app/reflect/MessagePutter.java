/*
 * Hands a wire message and a token to the Paho DisconnectedMessageBuffer method putMessage through
 * reflection. Both parameter classes and the declaring class are resolved by name. The resulting
 * Method is stored in a static field after the first success and reused for every later call.
 * Errors from resolution or from putMessage reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessagePutter {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void putMessage(Object target, Object io, Object client) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = MessagePutter.cachedClass;
            cachedMethod = MessagePutter.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // Parameter order is MqttWireMessage, then MqttToken, so io must match the first and
                    // client the second.
                    args = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken")};
                    ret  = void.class;
                    // The target passed in must be a DisconnectedMessageBuffer for invoke to
                    // accept it as the receiver.
                    cachedClass = MessagePutter.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
                    cachedMethod = ReflectUtil.findMethod(cachedClass,"putMessage",args,ret);
                    cachedMethod.setAccessible(true);
                    MessagePutter.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The io and client arguments are passed positionally, so swapping them leads
                // invoke to reject the call with IllegalArgumentException.
                cachedMethod.invoke(target,io,client);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The rethrow below lets checked exceptions from putMessage leave this method without
            // a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

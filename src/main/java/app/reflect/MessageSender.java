/*
 * Passes a wire message and a token to the send method of a Paho ClientState object through
 * reflection. The two parameter classes and ClientState are resolved by name on the first call.
 * The found Method is then stored in a static field and reused. Exceptions thrown by send, checked
 * or not, propagate to the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageSender {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void sendMessage(Object target, Object resolve, Object reject) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = MessageSender.cachedClass;
            cachedMethod = MessageSender.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // Parameter order is MqttWireMessage, then MqttToken; resolve and reject are passed in
                    // that order.
                    args = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"),FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken")};
                    ret  = void.class;
                    // The target given to sendMessage is used as the ClientState receiver for
                    // send.
                    cachedClass = MessageSender.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    cachedMethod = ReflectUtil.findMethod(cachedClass,"send",args,ret);
                    cachedMethod.setAccessible(true);
                    MessageSender.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // An argument whose type does not match its parameter makes invoke throw
                // IllegalArgumentException, which the outer catch passes on unchanged.
                cachedMethod.invoke(target,resolve,reject);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The rethrow helper sidesteps checked-exception rules, so a failure inside send
            // surfaces here with its original type.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

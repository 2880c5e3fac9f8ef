/*
 * Caches the reflected ClientState method on its first successful resolution, so later calls only
 * invoke it. If a class is not found, a NoClassDefFoundError carrying the same message is raised
 * instead and the cache stays empty. Exceptions from undo come out unwrapped, with their original
 * type and without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls undo reflectively on the target with a single MqttPublish argument.
 */
public class MessageUndoer {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void undoMessage(Object target, Object message) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = MessageUndoer.cachedClass;
            cachedMethod = MessageUndoer.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The message argument must be an MqttPublish instance or null; any other type
                    // makes invoke throw IllegalArgumentException.
                    args = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish")};
                    ret  = void.class;
                    cachedClass = MessageUndoer.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "undo", args, ret);
                    cachedMethod.setAccessible(true);
                    MessageUndoer.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, message);
                return;
            } catch (InvocationTargetException e) {
                // Unwrapping the cause means the caller sees what undo threw, not
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so even checked exceptions leave this method
        // undeclared. It never returns normally.
        throw (T) thrown;
    }
}

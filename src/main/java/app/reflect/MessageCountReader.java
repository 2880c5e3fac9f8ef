/*
 * Reads the message count from a Paho DisconnectedMessageBuffer by calling getMessageCount through
 * reflection. The class and the no-argument method are resolved once and held in static fields. A
 * lookup failure leaves the method field unset, so the next call retries it. Exceptions from
 * getMessageCount are unwrapped and passed to the caller undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageCountReader {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static int readMessageCount(Object target) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = MessageCountReader.cachedClass;
            cachedMethod = MessageCountReader.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    args = new Class[]{};
                    ret  = int.class;
                    cachedClass = MessageCountReader.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "getMessageCount", args, ret);
                    cachedMethod.setAccessible(true);
                    MessageCountReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The boxed Integer from invoke is cast and unboxed to int.
                return (int) cachedMethod.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Reached both by lookup failures, such as a NoClassDefFoundError, and by the cause
            // unwrapped from InvocationTargetException.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

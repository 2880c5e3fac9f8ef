/*
 * Reports whether a Paho DisconnectedMessageBuffer has its persist-buffer setting on, by calling
 * isPersistBuffer through reflection. The Method is resolved once and kept in a static field. A
 * failed lookup is repeated on the next call. Exceptions raised by isPersistBuffer are unwrapped
 * and passed on without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PersistBufferReader {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static boolean isPersistBuffered(Object target) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = PersistBufferReader.cachedClass;
            cachedMethod = PersistBufferReader.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    args = new Class[]{};
                    // boolean.class matches a primitive boolean return type, so invoke hands back
                    // a boxed Boolean.
                    ret  = boolean.class;
                    cachedClass = PersistBufferReader.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.DisconnectedMessageBuffer");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "isPersistBuffer", args, ret);
                    cachedMethod.setAccessible(true);
                    PersistBufferReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The cast from Object to boolean checks the value as a Boolean and unboxes it.
                return (boolean) cachedMethod.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrown without wrapping, so callers can catch the original exception type.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

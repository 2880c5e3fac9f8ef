/*
 * Fetches the EventPlayer held by an Interpreter by calling its no-argument getEventPlayer through
 * reflection. The Method is resolved on the first call with EventPlayer as the required return
 * type, cached in a static field, and reused afterwards.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.EventPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventPlayerGetter {

    /**
     * Returns getEventPlayer of a Interpreter receiver, typed as EventPlayer. EventPlayerInvoker calls play
     * on that same type.
     */
    public static EventPlayer getEventPlayer(Object receiverObject) {
        try {
            EventPlayer result = null;
            Object[] args = null;
            Class targetClass = EventPlayerGetter.targetClass;
            Method targetMethod = EventPlayerGetter.targetMethod;
            // Only the first call gets here. A non-null cache skips class loading and the method
            // search entirely.
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    // The expected return type is given to the search together with the name and
                    // the empty parameter list.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.EventPlayer");
                    targetMethod = ReflectUtil.findMethod((EventPlayerGetter.targetClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.core.joran.spi.Interpreter")), "getEventPlayer", parameterTypes,
                            returnType);
                    targetMethod.setAccessible(true);
                    EventPlayerGetter.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    // The message of the ClassNotFoundException is kept, but the exception is not
                    // attached as the cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke takes the null args array as zero arguments.
                result = (EventPlayer) targetMethod.invoke(receiverObject, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return result;
        } catch (Throwable thrown) {
            // Invocation errors also leave through rethrow, for example a receiver that is not an
            // Interpreter.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class targetClass;

    private static Method targetMethod;
}

/*
 * Calls play(List) on an EventPlayer receiver by reflection, looking up the Method on first use
 * and caching it. EventPlayerGetter returns values of this receiver type. Exceptions thrown by
 * play come back unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventPlayerInvoker {

    /**
     * Calls play(java.util.List) on a EventPlayer receiver.
     */
    public static void play(Object receiverObject, Object argObject) {
        try {
            Class targetClass = EventPlayerInvoker.targetClass;
            Method targetMethod = EventPlayerInvoker.targetMethod;
            if (targetMethod == null) {
                try {
                    // The argument must be a java.util.List or null. Otherwise invoke rejects it
                    // with IllegalArgumentException.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.List") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (EventPlayerInvoker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.EventPlayer")),
                            "play", parameterTypes, returnType);
                    // The Method is made accessible before it is cached, so later calls never
                    // repeat this step.
                    targetMethod.setAccessible(true);
                    EventPlayerInvoker.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The null that invoke returns for the void play is ignored.
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

    /**
     * Holds EventPlayer once resolved. It is set in the same step that fills targetMethod.
     */
    private static Class targetClass;

    private static Method targetMethod;
}

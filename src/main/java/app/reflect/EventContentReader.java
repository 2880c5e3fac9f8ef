/*
 * Reflectively calls getContentIfNotHandled on an event instance and returns its result as a plain
 * Object. The event class and no-argument Method are looked up on the first call and cached in
 * static fields. Unlike EventPeeker, which uses the event's peekContent method, this reader
 * declares no exceptions and rethrows failures unchanged via rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventContentReader {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static Object getContentIfNotHandled(Object instance) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.Event");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getContentIfNotHandled", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return method.invoke(instance, new Object[0]);
            } catch (InvocationTargetException e2) {
                // The exception thrown by getContentIfNotHandled itself is passed on, not the
                // reflection wrapper around it.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape without wrapping.
        throw (T) thrown;
    }

}

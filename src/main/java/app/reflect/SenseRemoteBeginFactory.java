package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls SenseRemoteEvent.begin() through reflection.
 */
public class SenseRemoteBeginFactory {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static com.telmetia.leopard.event_bus.events.SenseRemoteEvent createBeginEvent() {
        try {
            Method target = cachedMethod;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseRemoteEvent");
                    target = ReflectUtil.findMethod(cachedClass, "begin", new Class[]{}, FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseRemoteEvent"));
                    target.setAccessible(true);
                    cachedMethod = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.event_bus.events.SenseRemoteEvent) target.invoke(cachedClass);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

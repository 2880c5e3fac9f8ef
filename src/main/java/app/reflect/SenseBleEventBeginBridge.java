/*
 * Returns the SenseBleEvent produced by SenseBleEvent's no-argument begin method, reached through
 * reflection. The Method is resolved once with SenseBleEvent as both its owner and its expected
 * return type, then made accessible and cached statically. Exceptions from begin are unwrapped and
 * rethrown unchecked.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.SenseBleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SenseBleEventBeginBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public SenseBleEvent begin() {
        Class cls;

        try {
            SenseBleEvent senseBleEvent;
            cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    // The declaring class and the return type are the same SenseBleEvent class,
                    // each loaded by name.
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseBleEvent")), "begin", new Class[0], FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseBleEvent"));
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // loadedClass is handed to invoke as the receiver, and the result is cast to the
                // imported SenseBleEvent type before it is returned.
                senseBleEvent = (SenseBleEvent) method.invoke(loadedClass, new Object[0]);
                return senseBleEvent;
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

/*
 * Returns the SenseBleEvent given by SenseBleEvent's no-argument end method, called by reflection.
 * It follows the same steps as the begin bridge but keeps its own Method and class in separate
 * static fields, so each bridge does its own first lookup. Exceptions from end reach callers
 * unwrapped and unchecked.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.SenseBleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SenseBleEventEndBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public SenseBleEvent end() {
        try {
            SenseBleEvent senseBleEvent;
            Class cls = loadedClass;
            Method method = loadedMethod;
            // Only a call made while loadedMethod is null resolves the method, and setAccessible
            // runs before the Method is cached.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseBleEvent")), "end", new Class[0], FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.SenseBleEvent"));
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast to SenseBleEvent matches the return type requested from findMethod.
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

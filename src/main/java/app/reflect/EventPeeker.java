/*
 * Reflectively calls peekContent on an event instance and returns its result as a plain Object.
 * The event class and the no-argument Method are resolved on the first call and cached statically
 * for later calls. Errors are declared through throws Throwable, and exceptions raised by
 * peekContent are unwrapped before being rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EventPeeker {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static Object peekContent(Object instance) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[0];
                Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.Event");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "peekContent", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // No Method is cached when the class is missing, so every call retries the lookup
                // and fails again.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return method.invoke(instance, new Object[0]);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}

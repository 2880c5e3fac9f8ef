/*
 * Stores a value on an event object by calling its setData method, which takes java.lang.Object
 * and returns void, through reflection. The first call finds the method on the resolved event
 * class, makes it accessible and caches it. Later calls invoke it on the given event, and errors
 * are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls SenseEvent.setData(Object) on the given event through reflection. */
public class SenseEventDataSetter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static void setSenseEventData(Object event, Object data) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (null == method) {
                try {
                    // Because the declared parameter is Object, any data value, including null,
                    // passes invoke's argument check.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                    // Void.TYPE is the Class for void, so only a setData that returns nothing
                    // matches.
                    Class returnType = Void.TYPE;
                    SenseEventDataSetter.targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.base.SenseEvent");
                    method = ReflectUtil.findMethod(clazz, "setData", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so no result is used. event must be an
                // instance of the resolved event class, or IllegalArgumentException follows.
                method.invoke(event, new Object[]{data});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}

/*
 * Calls the Paho CommsCallback method removeMessageListener(String) on a target object through
 * reflection. The parameter type is resolved by name and the Method is cached in a static field
 * after the first successful lookup. Any exception from the lookup or from the call itself reaches
 * the caller undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerRemover {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static void removeListener(Object target, Object location) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = ListenerRemover.cachedClass;
            cachedMethod = ListenerRemover.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    // The location argument fills this String parameter. A non-String value makes
                    // invoke throw IllegalArgumentException, while null is handed on to
                    // removeMessageListener as it is.
                    args = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    ret  = void.class;
                    cachedClass = ListenerRemover.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "removeMessageListener", args, ret);
                    cachedMethod.setAccessible(true);
                    ListenerRemover.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, location);
                return;
            } catch (InvocationTargetException e) {
                // The unwrapped cause is what removeMessageListener threw; the outer catch
                // rethrows it without wrapping.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

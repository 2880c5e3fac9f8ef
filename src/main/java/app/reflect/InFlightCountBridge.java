/*
 * Returns the actual in-flight count of a ClientState by calling getActualInFlight reflectively.
 * The class and Method are resolved on the first call and reused afterwards. Exceptions from the
 * lookup or from the call reach the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads ClientState.getActualInFlight by reflection and caches the resolved Method in a static field
 * after the first call.
 */
public class InFlightCountBridge {
    // Bridge for ClientState.getActualInFlight()
    private static Class targetClass;
    private static Method targetMethod;

    public static int getActualInFlight(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    targetClass = clazz;
                    // Integer.TYPE is the primitive int class, so the lookup asks for an
                    // int-returning method rather than one returning Integer.
                    method = ReflectUtil.findMethod(clazz, "getActualInFlight", new Class<?>[0], Integer.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke boxes the int result; for example a count of 3 arrives as Integer 3, and
                // intValue yields 3.
                return ((Integer) method.invoke(instance)).intValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

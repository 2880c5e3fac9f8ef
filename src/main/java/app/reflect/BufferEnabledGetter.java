/*
 * Reads the buffer-enabled flag of a Paho DisconnectedBufferOptions object by reflection. The
 * accessible Method is looked up on first use and kept in a static field for later calls.
 * Exceptions from the target method are rethrown unwrapped, and a missing class surfaces as
 * NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BufferEnabledGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * target must be an DisconnectedBufferOptions; unlike the other boolean getters, this one reads a different
     * class, not nU1RS3.
     */
    public static boolean isBufferEnabled(Object target) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions"), "isBufferEnabled", new Class<?>[]{}, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converting ClassNotFoundException to an Error keeps the message; the outer
                    // catch then rethrows that Error unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The method is declared to return primitive boolean, so invoke yields a Boolean
                // that is unboxed here before returning.
                return (boolean) (Boolean) method.invoke(target, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

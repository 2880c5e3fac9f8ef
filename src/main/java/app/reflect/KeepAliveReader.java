/*
 * Reads the keep-alive value from a Paho ClientState object by calling its getKeepAlive method
 * through reflection. The class and method are resolved on the first call and stored in static
 * fields. Once a lookup succeeds, later calls skip it. Failures from the lookup or from
 * getKeepAlive itself reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeepAliveReader {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static long readKeepAlive(Object target) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = KeepAliveReader.cachedClass;
            cachedMethod = KeepAliveReader.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    args = new Class[]{};
                    // A primitive return type is given as long.class, not Long.class, to match a
                    // method declared to return long.
                    ret  = long.class;
                    cachedClass = KeepAliveReader.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "getKeepAlive", args, ret);
                    cachedMethod.setAccessible(true);
                    KeepAliveReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // Method.invoke boxes the long result into a Long. The cast from Object to long is
                // a checked cast to Long followed by unboxing.
                return (long) cachedMethod.invoke(target);
            } catch (InvocationTargetException e) {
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

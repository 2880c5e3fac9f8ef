/*
 * Fetches the lock users of a SenseDevice by reflectively calling getLockUsers(SenseDevice) on
 * SenseDeviceExtensionKt, with the device as the only argument. The Method is found once and
 * cached with its class in static fields. The result comes back as a raw List with no element
 * type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SenseDeviceLockUsers {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static List getLockUsers(Object _this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice") };
                    final Class returnType = FunctionDelegateComparator.classForName("java.util.List");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.SenseDeviceExtensionKt");

                    method = ReflectUtil.findMethod(clazz, "getLockUsers", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // The device is the argument, not the receiver. The class object fills the
                // receiver slot, which Method.invoke ignores for a static target. A _this that is
                // not a SenseDevice causes an IllegalArgumentException, which is rethrown
                // unchanged.
                final Object args[] = { _this };
                return (List) method.invoke(clazz, args);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

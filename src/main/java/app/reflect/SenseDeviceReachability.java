/*
 * Reports whether a SenseDevice is reachable by calling
 * SenseDeviceExtensionKt.isReachable(SenseDevice) through reflection and returning its boolean
 * result. The parameter class and declaring class are resolved by name on the first call. The
 * Method is made accessible and cached in static fields. Exceptions thrown by isReachable come
 * back unwrapped and reach the caller unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SenseDeviceReachability {
    /**
     * Despite its name, this holds the class that declares isReachable, not the SenseDevice
     * parameter type.
     */
    private static Class deviceClass;
    private static Method isReachableMethod;

    public static boolean isDeviceReachable(Object obj) {
        try {
            Class clazz = deviceClass;
            Method m = isReachableMethod;

            if (m == null) {
                try {
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")};
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.SenseDeviceExtensionKt");
                    m = ReflectUtil.findMethod(clazz,
                            "isReachable",
                            paramTypes,
                            Boolean.TYPE);

                    m.setAccessible(true);
                    deviceClass = clazz;
                    isReachableMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The class object is passed as the receiver, which invoke ignores for a static
                // method, and obj becomes the SenseDevice argument. Unboxing the result means a
                // null return would raise NullPointerException.
                return (boolean) m.invoke(clazz, obj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

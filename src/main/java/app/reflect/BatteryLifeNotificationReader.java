/*
 * Calls the getBatteryLifeNotificationEnabled getter on a feature-toggles object by reflection and
 * returns its Boolean. The getter is looked up once by name with no parameters and a Boolean
 * return type, made accessible, and cached in a static field. Lookup and invocation failures
 * propagate unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BatteryLifeNotificationReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Boolean getBatteryLifeNotificationEnabled(Object featureToggles) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // A null cache means no successful lookup yet; a failed lookup leaves it null so the
            // next call retries.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // The return type is also loaded by name through
                    // FunctionDelegateComparator.classForName rather than written as
                    // Boolean.class.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"),
                            "getBatteryLifeNotificationEnabled", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes an Error carrying the original message, which the
                    // outer catch then rethrows untouched.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Returns whatever Boolean the getter gives, null included.
                return (Boolean) accessibleMethod.invoke(featureToggles, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast never throws, so the original Throwable is what escapes.
        throw (T) thrown;
    }
}

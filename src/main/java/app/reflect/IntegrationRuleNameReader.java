/*
 * Gets an int from an integration rule by reflectively calling its name method with a device
 * argument. The method is looked up once on the rule class with one device parameter and an int
 * return type, made accessible, and cached in this class's own static field, separate from
 * IntegrationRuleChecker's cache for the same rule class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRuleNameReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getRuleName(Object rule, Object device) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Runs only while no lookup has succeeded; on success cachedClass and cachedMethod
            // both stay set for the life of the class.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")};
                    // int.class is the expected return type, so the result comes back as a boxed
                    // Integer.
                    Class<Integer> returnType = int.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.IntegrationRule"),
                            "name", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Casting to Integer and returning as int unboxes the value; a primitive return is
                // never null.
                return (Integer) accessibleMethod.invoke(rule, new Object[]{device});
            } catch (InvocationTargetException e) {
                // Callers see the exception thrown by name itself.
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
        throw (T) thrown;
    }
}

/*
 * Asks an integration rule whether a device fulfills it by reflectively calling the rule's
 * fulfilled method with one device argument. The method is resolved once from the rule class,
 * looked up with a single device parameter and a primitive boolean return, made accessible, and
 * cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRuleChecker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isFulfilled(Object rule, Object device) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            if (accessibleMethod == null) {
                try {
                    // The device parameter type is loaded by name, so the lookup selects fulfilled
                    // by its single device parameter.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")};
                    // A primitive boolean return is expected; invoke hands back a boxed Boolean.
                    Class<Boolean> returnType = boolean.class;
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.IntegrationRule"),
                            "fulfilled", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A boxed primitive is never null, so this cast unboxes without a
                // NullPointerException.
                return (Boolean) accessibleMethod.invoke(rule, new Object[]{device});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Exceptions thrown inside fulfilled arrive here unwrapped and leave with their own
            // types.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

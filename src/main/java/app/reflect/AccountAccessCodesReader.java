/*
 * Calls the no-argument getAccountAccessCodes getter on a feature-toggles object through
 * reflection. The Method is resolved and made accessible on the first call, then kept in a static
 * field so later calls go straight to invoke. Errors from the lookup or from the getter reach the
 * caller unwrapped, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AccountAccessCodesReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Boolean getAccountAccessCodes(Object featureToggles) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Only the first call, or a call after a failed lookup, enters here, because
            // cachedMethod is written only once the lookup succeeds.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"),
                            "getAccountAccessCodes", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed result is returned unchanged, so a null from the getter reaches the
                // caller as null.
                return (Boolean) accessibleMethod.invoke(featureToggles, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwrapping lets callers see the getter's own exception rather than the
                // reflection wrapper.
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
        // The cast erases to Throwable, so it never fails and checked exceptions escape
        // undeclared.
        throw (T) thrown;
    }
}

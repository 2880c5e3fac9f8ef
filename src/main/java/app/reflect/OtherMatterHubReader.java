/*
 * Reads another Boolean feature toggle by reflectively calling the no-argument getOtherMatterHub
 * getter on the toggles object. The getter is found once with no parameters and a Boolean return
 * type, made accessible, and cached statically, so later calls only pay for invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OtherMatterHubReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Boolean getOtherMatterHub(Object featureToggles) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Only the first successful call fills the cache; until then every call repeats the
            // lookup.
            if (accessibleMethod == null) {
                try {
                    // An empty parameter array restricts the lookup to a no-argument getter.
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"),
                            "getOtherMatterHub", parameterTypes, returnType);
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean is returned as produced, so callers must handle null.
                return (Boolean) accessibleMethod.invoke(featureToggles, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwrapping shows callers the getter's exception instead of the reflection
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Lookup and invocation failures alike leave through rethrow with their original
            // types.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

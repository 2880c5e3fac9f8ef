/*
 * Reads a Boolean feature toggle by calling a no-argument getter reflectively on the object passed
 * in. The getter is found once through ReflectUtil.findMethod on a class loaded by name, made
 * accessible, and cached statically for every later call. Any failure is passed on with its
 * original type instead of being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AskWalterReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Boolean getAskWalter(Object featureToggles) {
        try {
            Class clazz = cachedClass;
            Method accessibleMethod = cachedMethod;
            // Concurrent first calls may each run the lookup; the last one simply overwrites the
            // cached field.
            if (accessibleMethod == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
                    accessibleMethod = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"),
                            "getAskWalter", parameterTypes, returnType);
                    // setAccessible runs before caching, so every cached Method can be called even
                    // if the getter is not public.
                    accessibleMethod.setAccessible(true);
                    cachedMethod = accessibleMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Boolean) accessibleMethod.invoke(featureToggles, new Object[0]);
            } catch (InvocationTargetException e) {
                // The cause is thrown directly so the caller sees what the getter threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // rethrow's RuntimeException return type lets this read as a throw statement, so the
            // compiler accepts the method as always completing.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

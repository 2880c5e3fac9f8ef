/*
 * Reads the key String from a Token instance through reflection, resolving Token and its getKey
 * method only while no Method is cached. Later calls skip the lookup and invoke the cached Method
 * directly, and any failure reaches the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls Token.getKey by reflection; this is separate from the cNnaV4.getKey bridge and keeps its
 * own cache.
 */
public class CompletionKeyBridge {
    // Bridge for Token.getKey()
    private static Class targetClass;
    /**
     * Stays null until the first successful lookup; a null value is what makes the next call run
     * the resolution again.
     */
    private static Method targetMethod;

    public static String getKey(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> str = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    targetClass = clazz;
                    // An empty parameter array selects the no-argument getKey, and str is passed
                    // as the expected return type.
                    method = ReflectUtil.findMethod(clazz, "getKey", new Class<?>[0], str);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (String) method.invoke(instance);
            } catch (InvocationTargetException ite) {
                // Unwraps the reflective wrapper so callers see the exception getKey itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

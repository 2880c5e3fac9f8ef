/*
 * Reads the int returned by the no-argument message method of ThirdPartyIntegration, invoked
 * through reflection. The Method is resolved once and cached. getMessageResId is a second name for
 * the same call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThirdPartyMessageBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getMessage(Object integration) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class<Integer> returnType = Integer.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ThirdPartyIntegration");
                    // This is the same class as the id and title lookups, but each bridge keeps
                    // its own cache, so each one resolves the class separately.
                    method = ReflectUtil.findMethod(cachedClass, "message", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Integer from invoke is unboxed back to int on return.
                return (Integer) method.invoke(integration);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns exactly what getMessage returns, including its exceptions, and does no extra work.
     */
    public static int getMessageResId(Object integration) {
        return getMessage(integration);
    }
}

/*
 * Reads an int from a ThirdPartyIntegration by calling its no-argument id method reflectively. The
 * lookup runs once, matching a primitive int return type, and the resulting Method stays cached in
 * static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThirdPartyIdBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getId(Object integration) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    // Integer.TYPE is the class for primitive int, not java.lang.Integer.
                    Class<Integer> returnType = Integer.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ThirdPartyIntegration");
                    method = ReflectUtil.findMethod(cachedClass, "id", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the primitive int into an Integer, which is cast and then
                // unboxed for the int return.
                return (Integer) method.invoke(integration);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // Any error from the lookup or from id reaches the caller with its own type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

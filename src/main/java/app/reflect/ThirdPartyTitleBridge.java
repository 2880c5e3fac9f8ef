/*
 * Gets the int result of ThirdPartyIntegration's no-argument title method through reflection, for
 * an integration object supplied by the caller. The Method is found on the first call, made
 * accessible and cached in static fields for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThirdPartyTitleBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getTitle(Object integration) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // With no parameters, the lookup targets the overload of title that takes
                    // nothing.
                    Class[] parameterTypes = new Class[0];
                    Class<Integer> returnType = Integer.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ThirdPartyIntegration");
                    method = ReflectUtil.findMethod(cachedClass, "title", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // integration is the receiver; the boxed result is cast to Integer and unboxed to
                // int.
                return (Integer) method.invoke(integration);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions escape even though getTitle declares none.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

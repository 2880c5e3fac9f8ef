/*
 * Gets the int from getHomePinBackgroundForUnsecureHome() on a HomeMarker object through a
 * reflectively resolved, cached Method. Whatever the target throws propagates under the declared
 * throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomePinUnsecureBackgroundBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getHomePinBackgroundUnsecure(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        // First calls are not synchronized, so several threads may run the lookup before the cache
        // is set.
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "getHomePinBackgroundForUnsecureHome", new Class[0], int.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The cast unboxes the Integer result.
            return (int) method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

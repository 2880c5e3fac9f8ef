/*
 * Returns the int from getHomePinBackgroundForHomeWithNoLocks() on a HomeMarker object, calling it
 * through a Method that is resolved once and then cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomePinNoLocksBackgroundBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getHomePinBackgroundNoLocks(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        // Until a lookup succeeds, cachedMethod stays null, so each call retries class loading and
        // the method search.
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "getHomePinBackgroundForHomeWithNoLocks", new Class[0], int.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (int) method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            // Because of the unwrapping, a RuntimeException from the target reaches the caller as
            // itself, not wrapped in InvocationTargetException.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

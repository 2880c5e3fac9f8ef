/*
 * Fetches the int from getHomePinBackgroundForSecureHome() on a HomeMarker object by reflection,
 * using a Method that is cached in static fields after the first resolution.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomePinSecureBackgroundBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getHomePinBackgroundSecure(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                // cachedClass is written even if the following findMethod call fails; only
                // cachedMethod decides whether a lookup is needed.
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "getHomePinBackgroundForSecureHome", new Class[0], int.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // homeMarkerView must be a HomeMarker instance, or invoke throws
            // IllegalArgumentException past the catch blocks.
            return (int) method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

/*
 * Calls setHomePinStatus() on a HomeMarker object by reflection. On first use the Method is looked
 * up with no parameters and a void return type; later calls reuse it from the static cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerPinStatusBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setHomePinStatus(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        // A null cache triggers the lookup, so every call before the first success repeats it.
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "setHomePinStatus", new Class[0], void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result of invoke is discarded; it is null for a void method.
            method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

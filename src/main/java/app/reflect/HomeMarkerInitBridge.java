/*
 * Calls the no-argument init() of a HomeMarker object through a reflectively resolved Method,
 * which is kept in static fields after the first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerInitBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void initHomeMarker(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "init", new Class[0], void.class);
                method.setAccessible(true);
                // The Method is cached only after setAccessible succeeds, so a failure there
                // leaves the cache empty for a retry.
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // homeMarkerView must be a HomeMarker instance; otherwise invoke throws
            // IllegalArgumentException, which is not caught here.
            method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

/*
 * Asks a HomeMarker object whether its home has no locks by calling homeHasNoLocks() reflectively
 * and returning the boolean. The Method is resolved once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerNoLocksBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isHomeWithoutLocks(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "homeHasNoLocks", new Class[0], boolean.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The cast unboxes the Boolean from invoke.
            return (boolean) method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            // getCause() hands back the exception thrown inside homeHasNoLocks, which then
            // propagates under the declared throws Throwable.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

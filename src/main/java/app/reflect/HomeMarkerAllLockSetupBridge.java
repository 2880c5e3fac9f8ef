/*
 * Runs setupHomePinAllLockControl() on a HomeMarker object by reflection, resolving the
 * no-argument Method on first use and caching it. Exceptions thrown inside the target are
 * unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerAllLockSetupBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setupHomePinAllLockControl(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                method = ReflectUtil.findMethod(cachedClass, "setupHomePinAllLockControl", new Class[0], void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                // Turning the checked ClassNotFoundException into an Error keeps its message but
                // does not attach the original exception as cause.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

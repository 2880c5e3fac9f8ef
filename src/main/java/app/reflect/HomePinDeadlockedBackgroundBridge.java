/*
 * Reads the int returned by getHomePinBackgroundForDeadlockedHome() on a HomeMarker object via
 * reflection. The no-argument Method is resolved on the first call, made accessible and cached in
 * static fields for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomePinDeadlockedBackgroundBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static int getHomePinBackgroundDeadlocked(Object homeMarkerView) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker");
                // The empty Class array asks for the no-argument overload, and int.class is passed
                // to findMethod as the return type.
                method = ReflectUtil.findMethod(cachedClass, "getHomePinBackgroundForDeadlockedHome", new Class[0], int.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The cast unboxes the Integer that invoke returns.
            return (int) method.invoke(homeMarkerView);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

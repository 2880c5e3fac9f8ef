/*
 * Triggers onClickFilterButton() on a FloatingFilterZoomOutOverlay object by reflection and hands
 * back the invoke result cast to Unit. The Method is found once with a void return type and
 * cached. Any throwable is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FloatingFilterClickFilterBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Unit clickFilterButton(Object overlayView) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Void.TYPE is the Class for the primitive void, matching a method declared
                    // void.
                    Class returnType = Void.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    method = ReflectUtil.findMethod(cachedClass, "onClickFilterButton", new Class[0], returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Method.invoke yields null for a method declared void, so in that case the value
                // returned here is null.
                return (Unit) method.invoke(overlayView);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable thrown) {
            // Errors such as NoClassDefFoundError pass through here too and leave unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Triggers onClickZoomOutButton() on a FloatingFilterZoomOutOverlay object through reflection and
 * returns the invoke result as Unit. On first use the code loads the class, finds the no-argument
 * method with a void return type, makes it accessible and caches it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FloatingFilterZoomOutBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Unit clickZoomOutButton(Object overlayView) {
        try {
            Method method = cachedMethod;
            // If classForName or findMethod throws, cachedMethod stays null and the next call
            // repeats the whole lookup.
            if (method == null) {
                try {
                    Class returnType = Void.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    method = ReflectUtil.findMethod(cachedClass, "onClickZoomOutButton", new Class[0], returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // For a void target, Method.invoke returns null, so callers receive null here
                // rather than a Unit instance.
                return (Unit) method.invoke(overlayView);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable thrown) {
            // Routed through rethrow so checked Throwables escape without a throws clause on
            // clickZoomOutButton.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

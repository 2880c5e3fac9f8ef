/*
 * Applies a style value to an overlay object by calling its setFilterButtonStyle method
 * reflectively, with the method looked up once and then reused from a static cache. setStyle is an
 * alias for the same call, and all exceptions are rethrown without wrapping or declaration.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterStyler {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setFilterButtonStyle(Object thisObj, Object style) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // The single parameter type is the class loaded by name, so style must be an
                    // instance of it or null, or invoke rejects it with IllegalArgumentException.
                    Method method = findMethod(
                        cachedClass,
                        "setFilterButtonStyle",
                        new Class[]{
                            classForName("com.telmetia.leopard.model.enums.MapFilterSelection")
                        },
                        Void.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                cachedMethod.invoke(thisObj
                        , (style));
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrowing the cause hands the setter's own exception to the caller.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void setStyle(Object thisObj, Object style) {
        setFilterButtonStyle(thisObj, style);
    }
}

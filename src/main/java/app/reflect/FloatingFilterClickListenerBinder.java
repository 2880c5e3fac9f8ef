/*
 * Passes a listener object to setOnFilterButtonClickedListener on an overlay object by reflection,
 * caching the resolved Method in static fields after the first successful lookup. bind forwards to
 * the same call. The listener is typed Object here, so its type is checked against the target's
 * parameter only when invoke runs.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterClickListenerBinder {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setOnFilterButtonClickedListener(Object thisObj, Object listener) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // The parameter type is itself loaded by name; if either class is missing, the
                    // ClassNotFoundException becomes a NoClassDefFoundError below.
                    Method method = findMethod(
                        cachedClass,
                        "setOnFilterButtonClickedListener",
                        new Class[]{
                            classForName("com.telmetia.leopard.ui.fragments.listener.OnClickFilterButtonListener")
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
                // invoke throws IllegalArgumentException if listener is neither null nor an
                // instance of the listener class loaded above.
                cachedMethod.invoke(thisObj
                        , (listener));
            } catch (java.lang.reflect.InvocationTargetException e) {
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

    public static void bind(Object thisObj, Object listener) {
        setOnFilterButtonClickedListener(thisObj, listener);
    }
}

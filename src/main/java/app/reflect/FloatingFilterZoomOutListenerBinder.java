/*
 * Hands a listener object to setOnZoomOutButtonClickedListener on an overlay object through
 * reflection, caching the Method after the first lookup that succeeds. bind is a second entry
 * point to the same call. Since both parameters are Object, receiver and listener types are
 * checked only when invoke runs.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterZoomOutListenerBinder {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setOnZoomOutButtonClickedListener(Object thisObj, Object listener) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // Both the owner class and the listener parameter class are loaded by name; a
                    // missing one becomes a NoClassDefFoundError.
                    Method method = findMethod(
                        cachedClass,
                        "setOnZoomOutButtonClickedListener",
                        new Class[]{
                            classForName("com.telmetia.leopard.ui.fragments.listener.OnClickZoomOutButtonListener")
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
                // A listener that is not null and not an instance of the loaded listener class
                // makes invoke throw IllegalArgumentException.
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
        setOnZoomOutButtonClickedListener(thisObj, listener);
    }
}

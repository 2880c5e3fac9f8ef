/*
 * Calls setFilterButtonClickable(boolean) on an overlay object through a Method found once and
 * cached in static fields. setClickable is a shorter alias that forwards to the same path. Every
 * exception from the lookup or the call reaches the caller unwrapped and undeclared through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterButtonClickableSetter {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void setFilterButtonClickable(Object thisObj, boolean clickable) {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    // The lookup is by name, parameter types and a void return type; setAccessible
                    // then allows the call even if the method is not public.
                    Method method = findMethod(
                        cachedClass,
                        "setFilterButtonClickable",
                        new Class[]{
                            Boolean.TYPE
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
                // clickable is boxed to Boolean for invoke and unboxed again for the target's
                // boolean parameter; thisObj must be an instance of the overlay class.
                cachedMethod.invoke(thisObj
                        , (clickable));
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwrapping means a caller sees the target method's own exception, not
                // InvocationTargetException.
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

    public static void setClickable(Object thisObj, boolean clickable) {
        setFilterButtonClickable(thisObj, clickable);
    }
}

/*
 * Calls hideOverlay with no arguments on a view model object through a reflective Method that is
 * found once, made accessible and cached in a static field. Any exception, checked or not, is
 * rethrown to the caller without wrapping.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class NoMappedHomesOverlayHider {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static void hideOverlay(Object obj) {
        try {
            if (cachedMethod == null) {
                try {
                    // A missing class is reported as NoClassDefFoundError, an Error, which the
                    // outer catch also rethrows.
                    cachedClass = classForName("com.telmetia.leopard.view_model.map.NoMappedHomesViewModel");
                    Method method = findMethod(
                        cachedClass,
                        "hideOverlay",
                        new Class[]{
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
                // A null obj fails here with NullPointerException if hideOverlay is an instance
                // method.
                cachedMethod.invoke(obj
                        );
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
}

/*
 * Reads a boolean from an overlay object by reflectively calling its isZoomButtonDisabled method,
 * which is looked up once with no parameters and a boolean return type, then cached. isDisabled is
 * an alias. The throws clause names NoSuchMethodException, but any exception can escape through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class FloatingFilterZoomOutDisabledQuery {
    private static Class cachedClass = null;
    private static Method cachedMethod = null;
    public static boolean isZoomButtonDisabled(Object thisObj) throws java.lang.NoSuchMethodException {
        try {
            if (cachedMethod == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.utilities.custom_views.FloatingFilterZoomOutOverlay");
                    Method method = findMethod(
                        cachedClass,
                        "isZoomButtonDisabled",
                        new Class[]{
                     },
                        Boolean.TYPE
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns the result boxed as a Boolean; the cast unboxes it, so
                // Boolean.TRUE yields true.
                return (boolean) cachedMethod.invoke(thisObj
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
        // Erasure makes this cast unchecked, so the thrown object keeps its own type.
        throw (T) thrown;
    }

    public static boolean isDisabled(Object thisObj) throws java.lang.NoSuchMethodException {
        return isZoomButtonDisabled(thisObj);
    }
}

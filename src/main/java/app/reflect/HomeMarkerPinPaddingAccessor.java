/*
 * Invokes setHomePinPadding, with no arguments, on an object of the HomeMarker class, which is
 * loaded by name. The first call resolves the Method by name, empty parameter list and void
 * return, makes it accessible and caches it. Later calls invoke the cached Method, and target
 * exceptions are unwrapped and rethrown.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerPinPaddingAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup finishes; once set, it stays set.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void applyHomePinPadding(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // The snapshot in method decides whether this call looks the Method up and caches it.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "setHomePinPadding", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // The stored Method is already accessible, so later calls go straight to invoke.
            cachedMethod = resolved;
        }
        try {
            // The void target returns null, which is ignored.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Callers see setHomePinPadding's own exception.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Invokes hideAllLockControlIfNoLocks, with no arguments, on an object of the HomeMarker class,
 * which is loaded by name. The Method is resolved by name, empty parameters and a void return on
 * the first call, then cached with accessibility already granted. Later calls reuse it, and target
 * exceptions are rethrown unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerLockHider {
    private static java.lang.Class cachedClass;
    /**
     * Null until a lookup completes; it is filled at most once per call.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void hideAllLockControlIfNoLocks(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // The local snapshot decides whether this call must look the Method up and cache it.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "hideAllLockControlIfNoLocks", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // After this store, calls skip class loading and findMethod.
            cachedMethod = resolved;
        }
        try {
            // The void target returns null, which is discarded.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Unwrapping gives callers the target's own exception.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

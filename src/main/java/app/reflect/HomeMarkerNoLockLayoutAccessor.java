/*
 * Invokes setHomePinNoLockImageViewLayoutParams, with no arguments, on an object of the HomeMarker
 * class, which is loaded by name. The first call resolves the Method, makes it accessible and
 * stores it statically, and later calls reuse the stored Method. Exceptions thrown by the target
 * are unwrapped before reaching the caller.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerNoLockLayoutAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first complete lookup; the class field beside it is assigned during that
     * lookup.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void applyHomePinNoLockImageViewLayoutParams(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // Cache fields are copied into locals so the null test and the caching step use one
        // snapshot.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "setHomePinNoLockImageViewLayoutParams", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded becomes NoClassDefFoundError with the same message,
            // and nothing is cached.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Caching happens only on the call that did the lookup.
            cachedMethod = resolved;
        }
        try {
            // receiver must be an instance of the loaded class; no arguments are passed.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Rethrows the exception from the target itself.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

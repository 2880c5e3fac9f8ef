/*
 * Invokes setHomePinBottomSpaceLayoutParams, with no arguments, on an object of the HomeMarker
 * class, which is loaded by name. The first call finds the Method, makes it accessible and caches
 * it in static fields. Every later call invokes the cached Method directly, and target exceptions
 * are unwrapped before they are rethrown.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerBottomSpaceAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first complete lookup; once set, the lookup branch is skipped.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void applyHomePinBottomSpaceLayoutParams(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // Reading the static once keeps the lookup decision and the caching step consistent within
        // this call.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "setHomePinBottomSpaceLayoutParams", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded becomes NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Stored only after setAccessible, so the cache never holds an inaccessible Method.
            cachedMethod = resolved;
        }
        try {
            // receiver is the target instance; the method takes no arguments.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Callers get the exception that setHomePinBottomSpaceLayoutParams threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

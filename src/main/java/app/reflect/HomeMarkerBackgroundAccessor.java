/*
 * Reads an int from getHomePinBackgroundDrawableId on an object of the HomeMarker class, which is
 * loaded by name. The Method is looked up by name, an empty parameter list and an int return type
 * on the first call, made accessible and cached, and reused after that. Target exceptions reach
 * the caller unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerBackgroundAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes, which lets later calls skip class loading and the
     * method search.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static int getHomePinBackgroundDrawableId(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            // The lookup runs only when the snapshot in method is null.
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "getHomePinBackgroundDrawableId", new java.lang.Class[]{}, int.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        // Only the call that performed the lookup makes the Method accessible and stores it.
        if (method == null) {
            resolved.setAccessible(true);
            cachedMethod = resolved;
        }
        try {
            // invoke returns the int boxed as an Integer, and the cast unboxes it.
            return (int) resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Unwrapping hands callers the exception the target threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

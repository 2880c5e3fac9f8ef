/*
 * Returns the Bitmap that getBitmapFromView makes from a View, called on an object of the
 * MapMarkerRenderer class, which is loaded by name. The owner, View and Bitmap classes are loaded
 * on the first call, and the Method is found, made accessible and cached statically. Later calls
 * reuse the cached Method, and target exceptions are rethrown unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerViewBitmapAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static android.graphics.Bitmap getBitmapFromView(java.lang.Object receiver, java.lang.Object view) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // The snapshot in method decides whether this call resolves and caches the Method.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(
                            cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                            "getBitmapFromView",
                            new java.lang.Class[]{FunctionDelegateComparator.classForName("android.view.View")},
                            FunctionDelegateComparator.classForName("android.graphics.Bitmap"))
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded becomes NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Stored after setAccessible, so later calls only invoke.
            cachedMethod = resolved;
        }
        try {
            // view is the single argument; a null Bitmap result passes through the cast unchanged.
            return (android.graphics.Bitmap) resolved.invoke(receiver, view);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Unwrapping gives callers getBitmapFromView's own exception.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

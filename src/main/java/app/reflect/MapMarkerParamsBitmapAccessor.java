/*
 * Returns the Bitmap that getMarkerBitmapFromMapMarkerParams builds from a MapMarkerParams, called
 * on an object of the MapMarkerRenderer class, which is loaded by name. The owner, parameter and
 * Bitmap classes are loaded on the first call, and the Method is found, made accessible and
 * cached. Later calls invoke the cached Method, and target exceptions are unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerParamsBitmapAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static android.graphics.Bitmap getMarkerBitmapFromMapMarkerParams(java.lang.Object receiver, java.lang.Object params) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // The local snapshot fixes whether this call performs the lookup and stores the result.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(
                            cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                            "getMarkerBitmapFromMapMarkerParams",
                            new java.lang.Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.MapMarkerParams")},
                            FunctionDelegateComparator.classForName("android.graphics.Bitmap"))
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message, and nothing is cached.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Cached already accessible, so later calls skip the setup.
            cachedMethod = resolved;
        }
        try {
            // params is the single argument; the cast narrows the result, and null passes through.
            return (android.graphics.Bitmap) resolved.invoke(receiver, params);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Rethrows the target's own exception rather than the reflection wrapper.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

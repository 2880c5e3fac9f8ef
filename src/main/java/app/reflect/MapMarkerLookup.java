/*
 * Returns the Marker that getMarker gives for a ClusterItem, called on an object of the
 * MapMarkerRenderer class, which is loaded by name. The first call loads the owner, parameter and
 * return classes, finds the Method, makes it accessible and caches it. Later calls reuse the
 * cached Method, and target exceptions are rethrown unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerLookup {
    private static java.lang.Class cachedClass;
    /**
     * Null until a full lookup succeeds; it stays null after a failed lookup, so the next call
     * tries again.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static com.google.android.gms.maps.model.Marker getMarker(java.lang.Object receiver, java.lang.Object clusterItem) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // Reading the cache into a local keeps the null test and the caching step in agreement.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(
                            cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                            "getMarker",
                            new java.lang.Class[]{FunctionDelegateComparator.classForName("com.google.maps.android.clustering.ClusterItem")},
                            FunctionDelegateComparator.classForName("com.google.android.gms.maps.model.Marker"))
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded becomes NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // After this store, class loading and findMethod are skipped.
            cachedMethod = resolved;
        }
        try {
            // clusterItem is the single argument; a null Marker result passes through the cast
            // unchanged.
            return (com.google.android.gms.maps.model.Marker) resolved.invoke(receiver, clusterItem);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Callers get getMarker's own exception.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

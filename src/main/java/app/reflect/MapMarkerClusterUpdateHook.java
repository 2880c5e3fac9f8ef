/*
 * Forwards a MapMarkerParams and a Marker to onClusterItemUpdated on an object of the
 * MapMarkerRenderer class, which is loaded by name. On the first call the owner and both parameter
 * classes are loaded, the void method is found, made accessible and cached statically. Later calls
 * invoke the cached Method. Because the method declares no exceptions, every failure is passed out
 * unchanged through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerClusterUpdateHook {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first complete lookup; after that, the lookup branch is skipped.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void onClusterItemUpdated(java.lang.Object receiver, java.lang.Object params, java.lang.Object marker) {
        try {
            // The local snapshot fixes whether this call resolves and stores the Method.
            java.lang.Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            java.lang.reflect.Method resolved;
            try {
                // Parameter order matters: findMethod is given MapMarkerParams then Marker, and
                // invoke passes params then marker in that order.
                resolved = method == null
                        ? ReflectUtil.findMethod(
                                cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                                "onClusterItemUpdated",
                                new java.lang.Class[]{
                                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.MapMarkerParams"),
                                        FunctionDelegateComparator.classForName("com.google.android.gms.maps.model.Marker")},
                                void.class)
                        : method;
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                // Failing to load any of the three classes gives NoClassDefFoundError with the
                // same message, and nothing is cached.
                throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
            }
            if (method == null) {
                resolved.setAccessible(true);
                // Accessibility is granted before storing, once per successful lookup.
                cachedMethod = resolved;
            }
            try {
                // The void target returns null, which is dropped.
                resolved.invoke(receiver, params, marker);
            } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                // Callers see onClusterItemUpdated's own exception.
                throw invocationTargetException.getCause();
            } catch (java.lang.IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable undeclared) {
            // T is inferred as RuntimeException, so checked throwables leave without a throws
            // clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The erased cast does no check, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}

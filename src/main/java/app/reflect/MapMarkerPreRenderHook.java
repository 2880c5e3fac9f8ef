/*
 * Forwards a MapMarkerParams and a MarkerOptions to onBeforeClusterItemRendered on an object of
 * the MapMarkerRenderer class, which is loaded by name. On the first call the three classes are
 * loaded, the void method is found, made accessible and stored statically. Later calls invoke the
 * stored Method. Because the method declares no exceptions, every failure, checked or not, is
 * passed out unchanged through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerPreRenderHook {
    private static java.lang.Class cachedClass;
    /**
     * Null until a full lookup succeeds; after that it is reused on every call.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void onBeforeClusterItemRendered(java.lang.Object receiver, java.lang.Object params, java.lang.Object options) {
        try {
            // The statics are snapshotted so the decision to resolve and cache is made once per
            // call.
            java.lang.Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            java.lang.reflect.Method resolved;
            try {
                // The parameter classes are listed as MapMarkerParams then MarkerOptions, matching
                // the order of params and options in invoke below.
                resolved = method == null
                        ? ReflectUtil.findMethod(
                                cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                                "onBeforeClusterItemRendered",
                                new java.lang.Class[]{
                                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.map.MapMarkerParams"),
                                        FunctionDelegateComparator.classForName("com.google.android.gms.maps.model.MarkerOptions")},
                                void.class)
                        : method;
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                // Failing to load any of the three classes becomes NoClassDefFoundError with the
                // same message, and cachedMethod stays null.
                throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
            }
            if (method == null) {
                resolved.setAccessible(true);
                // Accessibility is set before the Method is stored.
                cachedMethod = resolved;
            }
            try {
                // The void target returns null, which is discarded.
                resolved.invoke(receiver, params, options);
            } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                // Callers receive the exception the target itself threw.
                throw invocationTargetException.getCause();
            } catch (java.lang.IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable undeclared) {
            // T is inferred as RuntimeException here, so any throwable leaves without a throws
            // clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The erased cast does no check, so the original throwable is rethrown unchanged.
        throw (T) thrown;
    }
}

/*
 * Returns the int from getClusterItemCount, which takes a clustering Cluster, on an object of the
 * MapMarkerRenderer class, which is loaded by name. The Method is resolved on the first call, made
 * accessible, cached statically and reused afterward. Because the method declares no exceptions,
 * every throwable, checked or not, is passed out through sneakyThrow unchanged.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerClusterItemCounter {
    private static java.lang.Class cachedClass;
    /**
     * Null until a lookup completes; the lookup can fail after cachedClass is set, for example
     * when Cluster cannot be loaded.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static int getClusterItemCount(java.lang.Object receiver, java.lang.Object cluster) {
        try {
            // Snapshotting the statics keeps the lookup decision and the caching step consistent
            // within one call.
            java.lang.Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            java.lang.reflect.Method resolved;
            try {
                resolved = method == null
                        ? ReflectUtil.findMethod(
                                cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                                "getClusterItemCount",
                                new java.lang.Class[]{FunctionDelegateComparator.classForName("com.google.maps.android.clustering.Cluster")},
                                int.class)
                        : method;
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                // A class that cannot be loaded becomes NoClassDefFoundError with the same
                // message.
                throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
            }
            if (method == null) {
                resolved.setAccessible(true);
                // Only stored once accessible, so cached calls need no further setup.
                cachedMethod = resolved;
            }
            try {
                // receiver is the renderer instance and cluster its single argument; the boxed
                // Integer result is unboxed by the cast.
                return (int) resolved.invoke(receiver, cluster);
            } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                // Callers receive the exception getClusterItemCount threw.
                throw invocationTargetException.getCause();
            } catch (java.lang.IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable undeclared) {
            // T is inferred as RuntimeException here, so the compiler accepts throwing any
            // captured throwable without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The erased cast performs no check, so the original throwable is thrown unchanged; the
        // return type only allows throw sneakyThrow(...) at call sites.
        throw (T) thrown;
    }
}

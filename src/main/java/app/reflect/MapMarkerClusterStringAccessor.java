/*
 * Returns the String from getClusterString, which takes a clustering Cluster, on an object of the
 * MapMarkerRenderer class, which is loaded by name. The first call loads the owner, parameter and
 * String return classes, finds the Method, makes it accessible and caches it statically. Later
 * calls skip straight to invoke, and all failures pass out through sneakyThrow without being
 * declared.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerClusterStringAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until a full lookup succeeds; a failed lookup leaves it null so the next call retries.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static java.lang.String getClusterString(java.lang.Object receiver, java.lang.Object cluster) {
        try {
            // Reading both statics once lets this call decide once whether it must resolve and
            // cache.
            java.lang.Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            java.lang.reflect.Method resolved;
            try {
                resolved = method == null
                        ? ReflectUtil.findMethod(
                                cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                                "getClusterString",
                                new java.lang.Class[]{FunctionDelegateComparator.classForName("com.google.maps.android.clustering.Cluster")},
                                FunctionDelegateComparator.classForName("java.lang.String"))
                        : method;
            } catch (java.lang.ClassNotFoundException classNotFoundException) {
                // A class that cannot be loaded is reported as NoClassDefFoundError with the same
                // message.
                throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
            }
            if (method == null) {
                resolved.setAccessible(true);
                // The cached Method is already accessible, so later calls only invoke it.
                cachedMethod = resolved;
            }
            try {
                // cluster is the single argument; the cast narrows the result, and null passes
                // through.
                return (java.lang.String) resolved.invoke(receiver, cluster);
            } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
                // Unwrapping gives callers the exception the target threw, not the reflection
                // wrapper.
                throw invocationTargetException.getCause();
            } catch (java.lang.IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (java.lang.Throwable undeclared) {
            // Any throwable from above leaves unchanged; T is inferred as RuntimeException, so no
            // throws clause is needed.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown as is; callers write throw
        // sneakyThrow(...) to end the path.
        throw (T) thrown;
    }
}

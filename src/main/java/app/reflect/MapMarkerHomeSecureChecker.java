/*
 * Returns the boolean from isHomeSecure, which takes a HomeDomainModel, on an object of the
 * MapMarkerRenderer class, which is loaded by name. The Method is resolved on the first call, made
 * accessible and cached in static fields, and later calls invoke it directly. Exceptions thrown by
 * the target are unwrapped before rethrowing.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapMarkerHomeSecureChecker {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static boolean isHomeSecure(java.lang.Object receiver, java.lang.Object marker) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // The snapshot decides once whether this call looks the Method up and caches it.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(
                            cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.MapMarkerRenderer"),
                            "isHomeSecure",
                            new java.lang.Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.domain.HomeDomainModel")},
                            boolean.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded, whether the owner or HomeDomainModel, becomes
            // NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Stored only after accessibility is set, so later calls go straight to invoke.
            cachedMethod = resolved;
        }
        try {
            // marker is passed as the HomeDomainModel argument; the boxed Boolean result is
            // unboxed by the cast.
            return (boolean) resolved.invoke(receiver, marker);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Rethrows the exception isHomeSecure itself threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

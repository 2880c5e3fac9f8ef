/*
 * Returns the Resources object from getResources, called with no arguments on an object of the
 * HomeMarker class, which is loaded by name. The return type used for the lookup is also loaded by
 * name. The Method is found on the first call, made accessible and cached, and later calls invoke
 * it directly with target exceptions unwrapped.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeMarkerResourcesAccessor {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static android.content.res.Resources getHomeMarkerResources(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            // Both the owner class and the Resources return type are loaded by name before the
            // search.
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.HomeMarker"), "getResources", new java.lang.Class[]{}, FunctionDelegateComparator.classForName("android.content.res.Resources"))
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A failure to load either class becomes NoClassDefFoundError with the same message,
            // and cachedMethod stays null for a retry.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Accessibility is granted once, before the Method is cached.
            cachedMethod = resolved;
        }
        try {
            // The cast only narrows the returned Object; a null result passes through unchanged.
            return (android.content.res.Resources) resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Unwrapping hands callers the exception getResources threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

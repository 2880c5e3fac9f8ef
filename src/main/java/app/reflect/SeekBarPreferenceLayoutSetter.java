/*
 * Calls setLayoutResource with an int resource id on an object of the SeekBarPreference class,
 * which is loaded by name. The Method, matched by name, a primitive int parameter and a void
 * return, is resolved on the first call, made accessible and cached statically. Later calls reuse
 * it, and target exceptions are unwrapped before rethrowing.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SeekBarPreferenceLayoutSetter {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes; once set, it skips class loading and the method
     * search.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void setLayoutResource(java.lang.Object receiver, int layoutResId) throws Throwable {
        java.lang.Class clazz = cachedClass;
        // Reading the static once keeps the lookup decision and the caching step consistent within
        // this call.
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(
                            cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.SeekBarPreference"),
                            "setLayoutResource",
                            new java.lang.Class[]{int.class},
                            void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Accessibility is granted once, before caching.
            cachedMethod = resolved;
        }
        try {
            // layoutResId is boxed for invoke and unboxed back to int for the target; the void
            // result is dropped.
            resolved.invoke(receiver, layoutResId);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Callers see the exception setLayoutResource threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

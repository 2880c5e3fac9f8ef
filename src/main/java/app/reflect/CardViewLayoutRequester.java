/*
 * Calls requestLayout, with no arguments, on an object of the LockCircuitBoardCardView class,
 * which is loaded by name. The first call resolves the Method and stores it in static fields, and
 * later calls reuse it. Target exceptions are unwrapped before rethrowing, and requestLayout is a
 * second entry point to the same path.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CardViewLayoutRequester {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes; it is filled only after setAccessible succeeds.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void requestCardViewLayout(java.lang.Object receiver) throws Throwable {
        // Locals snapshot the cache, so whether this call resolves and stores the Method is
        // decided once.
        java.lang.Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.LockCircuitBoardCardView"), "requestLayout", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded is reported as NoClassDefFoundError with the same
            // message, and nothing is cached, so the next call tries again.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            cachedMethod = resolved;
        }
        try {
            // Invoked with no arguments; receiver must be an instance of the loaded class for the
            // call to reach the target.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Rethrows what requestLayout threw rather than the reflection wrapper.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }

    /**
     * Forwards to requestCardViewLayout with the same receiver, so both share one cached Method.
     */
    public static void requestLayout(java.lang.Object receiver) throws Throwable {
        requestCardViewLayout(receiver);
    }
}

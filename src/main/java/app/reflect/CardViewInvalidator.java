/*
 * Invokes the no-argument invalidate method of the LockCircuitBoardCardView class, loaded by name,
 * on a given object. The Method is found on the first call, made accessible and cached in static
 * fields for all later calls. Exceptions thrown by the target are unwrapped and rethrown, and
 * invalidate is a second entry point to the same path.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CardViewInvalidator {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes; while it is set, the class lookup and findMethod are
     * skipped.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static void invalidateCardView(java.lang.Object receiver) throws Throwable {
        java.lang.Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        // Loading the class by name fails with ClassNotFoundException, which is turned into
        // NoClassDefFoundError below with the same message.
        try {
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.LockCircuitBoardCardView"), "invalidate", new java.lang.Class[]{}, void.class)
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            // Accessibility is set before the Method is stored, so later calls read a Method that
            // is already accessible.
            resolved.setAccessible(true);
            cachedMethod = resolved;
        }
        try {
            // For an instance method, a null receiver makes Method.invoke throw
            // NullPointerException, and a receiver of another type makes it throw
            // IllegalArgumentException; neither is caught here.
            resolved.invoke(receiver);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Callers see the exception that invalidate itself threw.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }

    /**
     * Forwards to invalidateCardView with the same receiver, so both names share one cache.
     */
    public static void invalidate(java.lang.Object receiver) throws Throwable {
        invalidateCardView(receiver);
    }
}

/*
 * Looks up a child view by int id through findViewById on an object of the
 * LockCircuitBoardCardView class, which is loaded by name. The Method, which takes an int and
 * returns a View, is resolved on the first call, made accessible and cached statically. Later
 * calls reuse it, and findView forwards to the same path.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockCircuitBoardViewFinder {
    private static java.lang.Class cachedClass;
    /**
     * Null until the first lookup completes; both entry points share it.
     */
    private static java.lang.reflect.Method cachedMethod;

    public static android.view.View findCardViewById(java.lang.Object receiver, int id) throws Throwable {
        java.lang.Class clazz = cachedClass;
        java.lang.reflect.Method method = cachedMethod;
        java.lang.reflect.Method resolved;
        try {
            // The parameter type is the primitive int, so the search matches findViewById(int)
            // rather than an overload taking Integer.
            resolved = method == null
                    ? ReflectUtil.findMethod(cachedClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.LockCircuitBoardCardView"), "findViewById", new java.lang.Class[]{int.class}, FunctionDelegateComparator.classForName("android.view.View"))
                    : method;
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // A class that cannot be loaded, whether the owner or View, becomes
            // NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(classNotFoundException.getMessage());
        }
        if (method == null) {
            resolved.setAccessible(true);
            // Stored after setAccessible, so later calls skip both the lookup and the
            // accessibility change.
            cachedMethod = resolved;
        }
        try {
            // id is boxed for invoke and unboxed to int for the target; a null result, such as no
            // matching view, passes through the cast.
            return (android.view.View) resolved.invoke(receiver, id);
        } catch (java.lang.reflect.InvocationTargetException invocationTargetException) {
            // Rethrows the target's own exception.
            throw invocationTargetException.getCause();
        } catch (java.lang.IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }

    /**
     * Forwards to findCardViewById with the same receiver and id.
     */
    public static android.view.View findView(java.lang.Object receiver, int id) throws Throwable {
        return findCardViewById(receiver, id);
    }
}

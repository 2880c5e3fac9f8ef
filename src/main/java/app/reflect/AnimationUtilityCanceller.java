/*
 * Calls the cancelAnimation method of the AnimationUtility class through reflection, so callers
 * can pass the view as a plain Object. The first call resolves both classes and the method, then
 * caches the method in a static field. Later calls reuse it. Any failure, checked or not, reaches
 * the caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Wrapper for AnimationUtility.cancelAnimation(View).
 */
public class AnimationUtilityCanceller {

    /**
     * Null until the first lookup succeeds. Two threads calling for the first time at once may
     * each run the lookup, and each stores its own result.
     */
    private static Method cancelAnimationMethod;
    private static Class animationUtilityClass;

    public static void cancelAnimation(Object view) throws NoSuchMethodException {
        try {
            Method method = cancelAnimationMethod;
            if (method == null) {
                try {
                    animationUtilityClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.AnimationUtility");
                    Class viewClass = FunctionDelegateComparator.classForName("android.view.View");

                    method = ReflectUtil.findMethod(animationUtilityClass, "cancelAnimation",
                        new Class[]{viewClass}, void.class);
                    method.setAccessible(true);
                    cancelAnimationMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] args = new Object[]{view};
                // The Object[] is passed as the varargs array itself, so the view becomes the
                // single argument.
                method.invoke(animationUtilityClass, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

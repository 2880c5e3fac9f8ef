/*
 * Creates a PressedEffectStateListDrawable through its declared (Drawable, Drawable, int, int)
 * constructor, which is found once by exact parameter types and cached in a static field. Any
 * failure is passed on unchanged by rethrowUnchecked. That includes a missing class turned into
 * NoClassDefFoundError, a NoSuchMethodException from the lookup, or the constructor's own
 * exception.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialize.drawable.PressedEffectStateListDrawable;

import app.loader.FunctionDelegateComparator;

/**
 * Constructs PressedEffectStateListDrawable from two Drawables and two ints. This factory declares no throws clause, so
 * every failure leaves through the outer catch.
 */
public class TwoDrawableFactory {
    private static Class clazz;
    private static Constructor constructor;

    public static PressedEffectStateListDrawable createDrawable(Object param1, Object param2, int param3, int param4) {
        try {
            Constructor constructor = TwoDrawableFactory.constructor;
            if (constructor == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.drawable.PressedEffectStateListDrawable");
                    // Both Drawable slots resolve to the same class. The list order must match the
                    // declaration, because getDeclaredConstructor matches parameter types exactly.
                    constructor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"), FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"), Integer.TYPE, Integer.TYPE);

                    constructor.setAccessible(true);
                    TwoDrawableFactory.constructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Arguments follow the parameter list: both drawables first, then the two ints,
                // which are boxed here and unboxed by newInstance.
                return (PressedEffectStateListDrawable) constructor.newInstance(param1, param2, param3, param4);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}

/*
 * Creates a PressedEffectStateListDrawable through its declared (Drawable, int, int) constructor,
 * which is looked up once and cached in a static field. createDrawable declares no checked
 * exceptions: every failure is caught at the outer level and rethrown unchanged through
 * rethrowUnchecked, so callers see the original throwable without wrapping.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialize.drawable.PressedEffectStateListDrawable;

import app.loader.FunctionDelegateComparator;

/**
 * Constructs PressedEffectStateListDrawable from one Drawable and two ints. The two-Drawable constructor is reached
 * through TwoDrawableFactory.
 */
public class OneDrawableFactory  {
    private static Class clazz;
    private static Constructor constructor;


    public static PressedEffectStateListDrawable createDrawable(Object param1, int param2, int param3) {
        try {
            Constructor constructor = OneDrawableFactory.constructor;

            if (constructor == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.drawable.PressedEffectStateListDrawable");
                    // These parameter types pick this constructor among PressedEffectStateListDrawable's overloads.
                    constructor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"), Integer.TYPE, Integer.TYPE);
                    constructor.setAccessible(true);
                    OneDrawableFactory.constructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // param2 and param3 are boxed to Integer, and newInstance unboxes them for the two
                // int parameters.
                return (PressedEffectStateListDrawable) constructor.newInstance(param1, param2, param3);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Putting throw before the call marks the end of the method for the compiler, since
            // rethrowUnchecked never returns normally; T is inferred as an unchecked type, so no
            // throws clause is needed.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}

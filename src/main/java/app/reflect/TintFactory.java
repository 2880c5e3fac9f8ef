/*
 * Creates ColorHolder objects by reflectively calling a declared no-argument constructor. The
 * Constructor is resolved once and cached in a static field, while each call returns a new
 * instance.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialize.holder.ColorHolder;

import app.loader.FunctionDelegateComparator;

/**
 * Builds ColorHolder instances through the declared no-arg constructor. setAccessible lets this class
 * call it even if it is not public.
 */
public class TintFactory {
    private static Class clazz;
    private static Constructor constructor;

    public static ColorHolder createTint() throws Throwable {
        Constructor constructor = TintFactory.constructor;
        if (constructor == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder");
                // If no no-argument constructor exists, NoSuchMethodException is thrown; it is not
                // caught here and reaches the caller through throws Throwable.
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                TintFactory.constructor = constructor;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (ColorHolder) constructor.newInstance();
        } catch (InvocationTargetException e) {
            // The constructor's own exception is rethrown unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

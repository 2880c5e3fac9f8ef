/*
 * Constructs a BadgeDrawableBuilder through its declared one-argument constructor, whose parameter
 * type is BadgeStyle. The constructor is looked up and made accessible on the first call, then
 * cached and reused by later calls.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.model.utils.BadgeDrawableBuilder;

import app.loader.FunctionDelegateComparator;

public class StateBuilderFactory {
    // Looked up on the first call and reused afterwards
    private static Class target;
    private static Constructor ctor;

    public static BadgeDrawableBuilder newBuilder(Object context) throws Throwable {
        Constructor ctor = StateBuilderFactory.ctor;
        if (ctor == null) {
            try {
                Class target = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.utils.BadgeDrawableBuilder");
                StateBuilderFactory.target = target;
                Class paramType = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.BadgeStyle");
                ctor = target.getDeclaredConstructor(paramType);
                ctor.setAccessible(true);
                // Cached after setAccessible, so a failed lookup is retried.
                StateBuilderFactory.ctor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The argument is passed straight to the constructor, and newInstance throws
            // IllegalArgumentException unless it is a BadgeStyle or null.
            return (BadgeDrawableBuilder) ctor.newInstance(context);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

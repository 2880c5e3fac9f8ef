/*
 * Builds an IconicsAttrsExtractor by calling its (Context, TypedArray) constructor through
 * reflection. The constructor is found with getDeclaredConstructor on the first call, made
 * accessible and cached statically. Every throwable from lookup or construction leaves through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a IconicsAttrsExtractor through its (Context, TypedArray) constructor.
 */
public class IconSpecFactory {

    private static Class<?> targetClass;
    /**
     * Null until getDeclaredConstructor and setAccessible have both succeeded; targetClass is
     * written earlier and is not read again here.
     */
    private static Constructor<?> targetConstructor;

    public static IconicsAttrsExtractor create(Object context, Object attrs) {
        try {
            Constructor<?> ctor = targetConstructor;
            if (ctor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    // getDeclaredConstructor throws NoSuchMethodException if no constructor has
                    // exactly these parameters; it is caught by the outer catch and rethrown as
                    // is.
                    ctor = targetClass.getDeclaredConstructor(
                        FunctionDelegateComparator.classForName("android.content.Context"),
                        FunctionDelegateComparator.classForName("android.content.res.TypedArray"));
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // InstantiationException, if thrown here, is not caught by the inner handlers and
                // reaches rethrow directly.
                return (IconicsAttrsExtractor) ctor.newInstance(context, attrs);
            } catch (InvocationTargetException ex) {
                // Exceptions thrown by the IconicsAttrsExtractor constructor itself arrive wrapped and are
                // rethrown as they are.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Throws the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

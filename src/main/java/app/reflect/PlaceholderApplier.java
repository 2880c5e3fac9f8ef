/*
 * Obtains a placeholder Drawable from an AbstractDrawerImageLoader instance by calling its
 * placeholder(Context) method through reflection. The first call resolves and caches the Method,
 * and later calls reuse it. applyPlaceholder rethrows any failure unchanged without declaring it.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PlaceholderApplier {

    private static Class targetClass;

    private static Method targetMethod;

    private static Drawable call(Object self, Object arg0) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The lookup needs a Context parameter and a Drawable return type, and both are
                // resolved by name before the search.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader"), "placeholder", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"));
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self is the loader instance and arg0 is the Context. Whatever the loader returns is
            // cast to Drawable, and a null result stays null.
            return (Drawable) nativeMethod.invoke(self, arg0);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static Drawable applyPlaceholder(Object self, Object arg0) {
        try {
            return call(self, arg0);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

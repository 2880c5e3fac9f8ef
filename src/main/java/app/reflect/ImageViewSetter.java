/*
 * Loads an image into an ImageView through an AbstractDrawerImageLoader by calling its
 * set(ImageView, Uri, Drawable) method through reflection. The Method is resolved on the first
 * call and kept in a static field. setImage forwards the three arguments and lets any throwable
 * from the lookup or the target escape unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ImageViewSetter {

    private static Class targetClass;

    private static Method targetMethod;

    private static void call(Object self, Object arg0, Object arg1, Object arg2) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The parameter types must match exactly, in the order ImageView, Uri, Drawable,
                // with a void return.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader"), "set", new Class[]{FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("android.net.Uri"), FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable")}, void.class);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The arguments are typed Object here, so types are checked only at run time: a wrong
            // argument type makes invoke throw IllegalArgumentException.
            nativeMethod.invoke(self, arg0, arg1, arg2);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static void setImage(Object self, Object arg0, Object arg1, Object arg2) {
        try {
            call(self, arg0, arg1, arg2);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}

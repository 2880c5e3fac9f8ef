/*
 * Gets the placeholder Drawable from DrawerUIUtils.getPlaceHolder(Context) through reflection,
 * resolving the Method once and caching it in static fields. loadPlaceholder passes the Context in
 * as self and rethrows any throwable unchanged.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PlaceholderDrawableBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static Drawable call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // If the lookup fails, targetMethod stays null, so the next call tries again.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.util.DrawerUIUtils"), "getPlaceHolder", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"));
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // Here self is the Context argument, not a receiver. The Class object fills the
            // receiver slot, which invoke ignores only if getPlaceHolder is static.
            return (Drawable) nativeMethod.invoke(targetClass, self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    /**
     * Only NoSuchMethodException is declared, but the rethrow below lets any other checked
     * exception escape as well.
     */
    public static Drawable loadPlaceholder(Object self) throws NoSuchMethodException {
        try {
            return call(self);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

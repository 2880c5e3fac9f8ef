/*
 * Fetches a Drawable from UIUtils.getSelectableBackground(Context) through reflection, looking the
 * Method up once and caching it in a static field. The Context arrives as self, and
 * getSelectableBackground rethrows the target's own exceptions unwrapped.
 */
package app.reflect;

import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UIUtilsSelectableBackgroundBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static Drawable call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // Both the Context parameter and the Drawable return type are resolved by name,
                // and if either is missing the lookup ends with NoClassDefFoundError.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialize.util.UIUtils"), "getSelectableBackground", new Class[]{FunctionDelegateComparator.classForName("android.content.Context")}, FunctionDelegateComparator.classForName("android.graphics.drawable.Drawable"));
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The Class object sits in the receiver slot, which invoke ignores for a static
            // method. A null result is cast to null.
            return (Drawable) nativeMethod.invoke(targetClass, self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static Drawable getSelectableBackground(Object self) throws Throwable {
        return call(self);
    }
}

/*
 * Reports whether a BezelImageView is clickable by calling its isClickable() through reflection on
 * the given object. The Method is found once and cached statically. The public entry wraps the
 * call so that any throwable, checked or not, escapes without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClickableBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static boolean call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        // A null cache means no lookup has succeeded yet, so a failed lookup is retried on the
        // next call.
        if (nativeMethod == null) {
            try {
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "isClickable", new Class[]{}, Boolean.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self is the receiver and must be a BezelImageView, or invoke throws
            // IllegalArgumentException; the Boolean is unboxed.
            return (Boolean) nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static boolean isClickable(Object self) {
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

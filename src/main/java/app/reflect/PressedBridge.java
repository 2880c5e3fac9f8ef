/*
 * Reports whether a BezelImageView is pressed by calling isPressed() through reflection on the
 * given object. The Method is resolved on the first call and cached. isPressed wraps the call so
 * that checked throwables leave without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PressedBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static boolean call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        // The lookup runs only while the cache is empty. Once a Method is stored, every call goes
        // straight to invoke.
        if (nativeMethod == null) {
            try {
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "isPressed", new Class[]{}, Boolean.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self must be a BezelImageView; the Boolean that invoke boxes is unboxed.
            return (Boolean) nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static boolean isPressed(Object self) {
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

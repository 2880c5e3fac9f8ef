/*
 * Returns the current drawable state array of a BezelImageView by calling getDrawableState()
 * through reflection. The first call resolves and caches the Method. getDrawableState wraps
 * everything so that checked exceptions propagate without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DrawableStateBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static int[] call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // "[I" is the JVM name for int[], used here as the required return type.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "getDrawableState", new Class[]{}, FunctionDelegateComparator.classForName("[I"));
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // self must be a BezelImageView instance; if it is not, invoke throws
            // IllegalArgumentException.
            return (int[]) nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static int[] getDrawableState(Object self) {
        try {
            return call(self);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // Because T is erased, this cast does nothing and the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // rethrowUnchecked(...).
        throw (T) throwable;
    }

}

/*
 * Asks a BezelImageView whether duplicate-parent-state is enabled by calling
 * isDuplicateParentStateEnabled() through a lazily resolved, statically cached Method. Exceptions
 * from the target are unwrapped, and the public method rethrows them without declaring them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DuplicateParentStateBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static boolean call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The lookup requires no parameters and a boolean return type. A
                // ClassNotFoundException becomes a NoClassDefFoundError, so callers see a
                // linkage-style error.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "isDuplicateParentStateEnabled", new Class[]{}, Boolean.TYPE);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The Boolean that invoke boxes is unboxed to the primitive result.
            return (Boolean) nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static boolean isDuplicateParentStateEnabled(Object self) {
        try {
            return call(self);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // Because T is erased, this throws the argument itself, checked exceptions included.
        throw (T) throwable;
    }

}

/*
 * Calls invalidate() on a BezelImageView through reflection, resolving and caching the Method on
 * first use. The public wrapper throws the call path's checked exceptions without declaring them,
 * so callers need no try block.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InvalidateBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static void call(Object self) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // A void return type is required. If the class is absent, the lookup ends with
                // NoClassDefFoundError and the cache stays empty.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "invalidate", new Class[]{}, void.class);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // invoke returns null for a void method, and that value is ignored.
            nativeMethod.invoke(self);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static void invalidate(Object self) {
        try {
            call(self);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}

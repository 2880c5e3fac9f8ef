/*
 * Sets a ViewOutlineProvider on a BezelImageView by calling setOutlineProvider through reflection
 * on the given object. The Method is looked up once and then reused from a static field. Errors
 * thrown inside the target propagate unwrapped, and undeclared, through setOutlineProvider.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OutlineProviderBridge {

    private static Class targetClass;

    private static Method targetMethod;

    private static void call(Object self, Object arg0) throws Throwable {
        Class nativeClass = targetClass;
        Method nativeMethod = targetMethod;
        if (nativeMethod == null) {
            try {
                // The single parameter type is resolved by name, so on a runtime without
                // ViewOutlineProvider the lookup fails here with NoClassDefFoundError.
                nativeMethod = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.view.BezelImageView"), "setOutlineProvider", new Class[]{FunctionDelegateComparator.classForName("android.view.ViewOutlineProvider")}, void.class);
                nativeMethod.setAccessible(true);
                targetMethod = nativeMethod;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // arg0 is passed as the only argument. A null is passed through, while anything that
            // is not a ViewOutlineProvider makes invoke throw IllegalArgumentException.
            nativeMethod.invoke(self, arg0);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static void setOutlineProvider(Object self, Object arg0) {
        try {
            call(self, arg0);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

}

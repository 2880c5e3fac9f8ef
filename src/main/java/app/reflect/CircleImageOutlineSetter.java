/*
 * Sets the outline provider on a circular image view by reflectively invoking
 * setOutlineProvider(ViewOutlineProvider). On the first call both the Android ViewOutlineProvider
 * class and the view class are loaded by name to build the exact signature. The resolved Method is
 * cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CircleImageOutlineSetter {
    private static Method targetMethod;
    private static Class targetClass;

    public static void setOutlineProvider(Object view, Object outlineProvider) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is loaded first, so a missing ViewOutlineProvider class
                    // stops the lookup before the view class is touched and leaves both cached
                    // fields unset.
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("android.view.ViewOutlineProvider")};
                    Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CircleImageView");
                    targetClass = loadedClass;
                    Method foundMethod = ReflectUtil.findMethod(loadedClass, "setOutlineProvider", paramTypes, Void.TYPE);
                    method = foundMethod;
                    foundMethod.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The provider is passed as an Object. Null is accepted for this reference
                // parameter, but a non-null value that is not a ViewOutlineProvider makes
                // Method.invoke throw IllegalArgumentException.
                method.invoke(view, new Object[]{outlineProvider});
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException re) {
                throw re.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Creates an AppBarBannerLayoutBinding from a root View and a TextView by calling its declared
 * two-argument constructor through reflection. The constructor is looked up once, made accessible
 * and cached in a static field. Exceptions from the constructor body are unwrapped before reaching
 * the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AppBarBannerLayoutBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * @see AppBarBannerLayoutBinding#AppBarBannerLayoutBinding(android.view.View,android.widget.TextView)
 */
public class AppBarBannerLayoutConstructor {
    /**
     * Null until the lookup succeeds. Because it is stored after setAccessible, any cached value
     * can be used directly.
     */
    private static Constructor constructor;
    private static Class bindingClass;

    public static AppBarBannerLayoutBinding createInstance(Object rootView, Object textView) throws Throwable {
        Constructor constructor = AppBarBannerLayoutConstructor.constructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppBarBannerLayoutBinding");
                // Parameter order is View, then TextView. A different declared signature makes
                // getDeclaredConstructor throw NoSuchMethodException.
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.widget.TextView");
                constructor = bindingClass.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                AppBarBannerLayoutConstructor.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Filled in the same order as parameterTypes. A mismatched type makes newInstance
            // throw IllegalArgumentException, which is not caught.
            Object[] arguments = new Object[2];
            arguments[0] = rootView;
            arguments[1] = textView;
            return (AppBarBannerLayoutBinding) constructor.newInstance(arguments);
        } catch (InvocationTargetException e2) {
            // Surfaces the exception thrown inside the constructor.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}

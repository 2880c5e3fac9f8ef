/*
 * Creates an AdsBannerItemPageBinding from a CardView root and an ImageView by calling its
 * declared two-argument constructor through reflection. The constructor is resolved on the first
 * call, made accessible and cached, so later calls only build the argument array and invoke it.
 * Exceptions from the constructor body are unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerItemPageBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerItemPageBinding#AdsBannerItemPageBinding(androidx.cardview.widget.CardView,android.widget.ImageView)
 */
public class AdsBannerItemPageConstructor {
    /**
     * Null until the lookup succeeds. A failed lookup leaves it null, so the lookup is retried.
     */
    private static Constructor constructor;
    private static Class bindingClass;

    public static AdsBannerItemPageBinding createInstance(Object rootView, Object imageView) throws Throwable {
        Constructor constructor = AdsBannerItemPageConstructor.constructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerItemPageBinding");
                // The parameter order (CardView, then ImageView) must match the declared
                // constructor, or getDeclaredConstructor throws NoSuchMethodException.
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = FunctionDelegateComparator.classForName("androidx.cardview.widget.CardView");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.widget.ImageView");
                constructor = bindingClass.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                AdsBannerItemPageConstructor.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // rootView and imageView fill the slots in that same order. A mismatched type makes
            // newInstance throw IllegalArgumentException, which is not caught.
            Object[] arguments = new Object[2];
            arguments[0] = rootView;
            arguments[1] = imageView;
            return (AdsBannerItemPageBinding) constructor.newInstance(arguments);
        } catch (InvocationTargetException e2) {
            // Hands the caller the exception thrown inside the constructor.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}

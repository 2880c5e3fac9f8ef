/*
 * Builds an AdsBannerContainerBinding by calling its four-argument declared constructor through
 * reflection. The constructor is resolved from class names on the first call, made accessible and
 * cached in a static field. Each later call only fills the argument array and invokes it. An
 * exception from the constructor body reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerContainerBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerContainerBinding#AdsBannerContainerBinding(androidx.constraintlayout.widget.ConstraintLayout,CirclePageIndicator,ControlSwipeableViewPager,androidx.constraintlayout.widget.ConstraintLayout)
 */
public class AdsBannerContainerConstructor {
    /**
     * Null until every class lookup and getDeclaredConstructor succeed, so a failure on the first
     * call is retried on the next one.
     */
    private static Constructor constructor;
    private static Class bindingClass;

    public static AdsBannerContainerBinding createInstance(Object rootView, Object circlePageIndicator, Object viewPager, Object constraintLayout) throws Throwable {
        Constructor constructor = AdsBannerContainerConstructor.constructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerContainerBinding");
                // The order must match the declared constructor exactly: ConstraintLayout,
                // CirclePageIndicator, ControlSwipeableViewPager, ConstraintLayout. Otherwise
                // getDeclaredConstructor throws NoSuchMethodException, which propagates to the
                // caller.
                Class[] parameterTypes = new Class[4];
                parameterTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                parameterTypes[1] = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.CirclePageIndicator");
                parameterTypes[2] = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
                parameterTypes[3] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                constructor = bindingClass.getDeclaredConstructor(parameterTypes);
                // Lets newInstance reach the constructor even if it is not public. This happens
                // before caching, so the cached constructor is always accessible.
                constructor.setAccessible(true);
                AdsBannerContainerConstructor.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The arguments follow the same order as parameterTypes. A wrong type in any slot
            // makes newInstance throw IllegalArgumentException, which is not caught here.
            Object[] arguments = new Object[4];
            arguments[0] = rootView;
            arguments[1] = circlePageIndicator;
            arguments[2] = viewPager;
            arguments[3] = constraintLayout;
            return (AdsBannerContainerBinding) constructor.newInstance(arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception thrown by the constructor body.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}

/*
 * Creates a timezone-banner layout binding by calling its declared constructor through reflection
 * with a root ConstraintLayout, an AppCompatImageView and two TextViews for title and subtitle.
 * The Constructor is resolved once, made accessible and cached in a static field, and later calls
 * just pass the four caller arguments to newInstance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TimezoneBannerBindingCtor {
    private static Class bindingClass;
    private static Constructor constructor;
    public static LayoutTimezoneBannerBinding createTimezoneBannerBinding(Object rootView, Object imageView, Object title, Object subTitle) throws Throwable {
        Constructor _constructor = constructor;
        // Resolve the binding constructor once and cache it.
        if (_constructor == null) {
            try {
                Class _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding");
                bindingClass = _bindingClass;
                // TextView appears twice, first for the title and then for the subtitle; swapping
                // the title and subTitle arguments would still match the types but bind the wrong
                // views.
                _constructor = _bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"), FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                _constructor.setAccessible(true);
                // Cached after setAccessible, so a failed lookup leaves it null and the next call
                // retries.
                constructor = _constructor;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each argument must be null or an instance of its declared type, or newInstance
            // throws IllegalArgumentException.
            return (LayoutTimezoneBannerBinding)_constructor.newInstance(rootView, imageView, title, subTitle);
        } catch (InvocationTargetException e) {
            // Rethrows the exception from the constructor itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

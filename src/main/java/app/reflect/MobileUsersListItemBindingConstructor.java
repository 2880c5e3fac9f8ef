/*
 * Builds a FragmentMobileUsersListItemRefreshedBinding from four item views by calling the
 * binding's declared constructor through reflection. The first call finds the constructor, makes
 * it accessible and caches it in a static field, and later calls reuse it. create is an alias that
 * forwards its four arguments unchanged to newMobileUsersListItemBinding.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MobileUsersListItemBindingConstructor {
    private static Class bindingClass;

    private static Constructor cachedConstructor;

    public static FragmentMobileUsersListItemRefreshedBinding newMobileUsersListItemBinding(Object rootLayout, Object imageView,
                                                                                            Object firstTextView, Object secondTextView) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding");
                // Parameter order is ConstraintLayout, AppCompatImageView, TextView, TextView. If
                // no constructor with exactly this signature exists, NoSuchMethodException
                // propagates and the cache stays empty.
                constructor = bindingClass.getDeclaredConstructor(
                    FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                    FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"),
                    FunctionDelegateComparator.classForName("android.widget.TextView"),
                    FunctionDelegateComparator.classForName("android.widget.TextView"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // firstTextView and secondTextView share one type, so passing them swapped raises no
            // error and simply binds them the other way round. Any other type mismatch makes
            // newInstance throw IllegalArgumentException.
            return (FragmentMobileUsersListItemRefreshedBinding) constructor.newInstance(rootLayout, imageView, firstTextView, secondTextView);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Adds nothing beyond the delegation; the exceptions are the same.
     */
    public static FragmentMobileUsersListItemRefreshedBinding create(Object rootLayout, Object imageView, Object firstTextView, Object secondTextView) throws Throwable {
        return newMobileUsersListItemBinding(rootLayout, imageView, firstTextView, secondTextView);
    }
}

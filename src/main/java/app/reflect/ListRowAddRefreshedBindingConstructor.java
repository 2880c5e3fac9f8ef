/*
 * Creates ListRowAddRefreshedBinding instances through its four-argument declared constructor
 * using reflection. The first call loads the class, finds and opens the constructor, and caches
 * both; afterwards only newInstance runs.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ListRowAddRefreshedBindingConstructor {
    private static Class cachedClass;
    
    /**
     * Checked on each call; null means the constructor has not yet been found successfully.
     */
    private static Constructor cachedConstructor;

    public static ListRowAddRefreshedBinding create(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddRefreshedBinding");
                // The two leading parameters are both ConstraintLayout, followed by
                // AppCompatImageView and TextView; getDeclaredConstructor requires these exact
                // types in this order.
                constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                    FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"), FunctionDelegateComparator.classForName("android.widget.TextView"));
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Arguments map by position: arg1 and arg2 are the two ConstraintLayouts, arg3 the
            // image view, and arg4 the TextView. InstantiationException and
            // IllegalArgumentException from newInstance are not caught here.
            return (ListRowAddRefreshedBinding) constructor.newInstance(arg1, arg2, arg3, arg4);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

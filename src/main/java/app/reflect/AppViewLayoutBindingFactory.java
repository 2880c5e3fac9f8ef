/*
 * Constructs a FragmentAppViewLayoutBinding directly through its declared three-argument
 * constructor instead of a bind or inflate method. The Constructor is resolved once by parameter
 * types and cached; later calls only call newInstance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AppViewLayoutBindingFactory {
    private static Class cachedClass = null;

    private static Constructor cachedConstructor = null;

    public static FragmentAppViewLayoutBinding createAppViewLayout(Object rootView, Object imgAndSelectionBinding, Object scrollingInfo) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding");
                cachedClass = clazz4;
                Class clazz1 = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding");
                Class clazz3 = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                // getDeclaredConstructor needs the exact parameter types in order:
                // ConstraintLayout, AppViewLayoutImageAndSelectionBinding, ScrollView; a mismatch
                // throws NoSuchMethodException, which is not caught here and propagates.
                constructor = clazz4.getDeclaredConstructor(new Class[]{clazz1, clazz2, clazz3});
                // Allows newInstance to call the constructor even if it is not public.
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // Arguments follow the same order, so rootView must be a ConstraintLayout and
            // scrollingInfo a ScrollView, or newInstance rejects them.
            return (FragmentAppViewLayoutBinding)constructor.newInstance(new Object[] { rootView, imgAndSelectionBinding, scrollingInfo });
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

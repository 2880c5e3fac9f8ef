/*
 * Builds a FragmentUserManagementRefreshedBinding directly from its three views by calling the
 * declared constructor through reflection. The first call resolves the binding class plus the
 * ConstraintLayout, BottomNavigationView and FrameLayout classes by name, finds the matching
 * constructor, makes it accessible and caches it in a static field. Later calls only call
 * newInstance. Exceptions thrown by the constructor body are unwrapped before reaching the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a FragmentUserManagementRefreshedBinding through its declared constructor, caching the constructor. */
public class UserManagementBindingFactory {
    /**
     * Stored during the first lookup together with the constructor.
     */
    private static Class<?> bindingClass;

    /**
     * Null until the first successful lookup; every later call reuses it.
     */
    private static Constructor<?> factoryConstructor;

    public static FragmentUserManagementRefreshedBinding createFragment(Object root, Object bottomNavigation, Object container) throws Throwable {
        Constructor<?> cachedConstructor = factoryConstructor;
        // Starts as the single read of the cached field and is replaced only when that read was
        // null.
        Constructor<?> constructor = cachedConstructor;
        if (cachedConstructor == null)
            try {
                Class<?> clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding");
                bindingClass = clazz;
                // getDeclaredConstructor accepts non-public constructors but needs an exact match
                // of ConstraintLayout, BottomNavigationView, FrameLayout in this order; if none
                // matches, its NoSuchMethodException reaches the caller through throws Throwable.
                constructor = clazz.getDeclaredConstructor(new Class[] { FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("com.google.android.material.bottomnavigation.BottomNavigationView"), FunctionDelegateComparator.classForName("android.widget.FrameLayout") });
                // Lets newInstance call the constructor even if it is not public.
                constructor.setAccessible(true);
                factoryConstructor = constructor;
            } catch (ClassNotFoundException classNotFoundException) {
                // Converts a missing class into an unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // Arguments bind by position: root to ConstraintLayout, bottomNavigation to
            // BottomNavigationView, container to FrameLayout; a view of another type makes
            // newInstance throw IllegalArgumentException.
            return (FragmentUserManagementRefreshedBinding)constructor.newInstance(new Object[] { root, bottomNavigation, container });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception from inside the constructor rather than the reflective
            // wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

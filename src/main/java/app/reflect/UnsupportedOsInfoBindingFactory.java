/*
 * Builds a FragmentUnsupportedOsInfoBinding directly from three views by calling its declared
 * constructor through reflection. The first call resolves the binding class and the RelativeLayout
 * and TextView classes by name, finds the constructor and makes it accessible, then caches it in a
 * static field. Later calls only call newInstance. Exceptions thrown by the constructor body are
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a FragmentUnsupportedOsInfoBinding through its declared constructor, caching the constructor. */
public class UnsupportedOsInfoBindingFactory {
    /**
     * Stored on the first lookup alongside the constructor.
     */
    private static Class<?> bindingClass;

    /**
     * Null until the first successful lookup; once set, every call reuses it.
     */
    private static Constructor<?> factoryConstructor;

    public static FragmentUnsupportedOsInfoBinding createFragment(Object root, Object firstTextView, Object secondTextView) throws Throwable {
        Constructor<?> cachedConstructor = factoryConstructor;
        // Both locals start from the single read of the field, and constructor is replaced only
        // when the cache was empty.
        Constructor<?> constructor = cachedConstructor;
        if (cachedConstructor == null)
            try {
                Class<?> clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUnsupportedOsInfoBinding");
                bindingClass = clazz;
                // getDeclaredConstructor finds non-public constructors but needs an exact match of
                // RelativeLayout, TextView, TextView in that order; otherwise it throws
                // NoSuchMethodException, which reaches the caller through throws Throwable.
                constructor = clazz.getDeclaredConstructor(new Class[] { FunctionDelegateComparator.classForName("android.widget.RelativeLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.widget.TextView") });
                // Allows newInstance to call the constructor even when it is not public.
                constructor.setAccessible(true);
                factoryConstructor = constructor;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class becomes an unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // Arguments map by position, root to the RelativeLayout slot and then the two
            // TextViews; a view of another type makes newInstance throw IllegalArgumentException.
            return (FragmentUnsupportedOsInfoBinding)constructor.newInstance(new Object[] { root, firstTextView, secondTextView });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception raised inside the constructor rather than its reflective
            // wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Inflates a FragmentMapBinding by reflectively calling its inflate(LayoutInflater, ViewGroup,
 * boolean) method, keeping the found Method in a static field so the lookup runs only until it
 * first succeeds. The method declares no checked exceptions. The outer catch takes every
 * Throwable, from the lookup, from invoke or unwrapped from the target, and rethrows it unchanged
 * through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapBinding inflate(Object layoutInflater, Object viewGroup, boolean value) {
        Method m;
        try {
            final Class cachedClass = MapInflater.bindingClass;
            m = MapInflater.cachedMethod;
            if (m == null) {
                try {
                    // The order LayoutInflater, ViewGroup, primitive boolean must match the target
                    // signature exactly.
                    final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                            FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                            Boolean.TYPE};
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapBinding");
                    MapInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapBinding");
                    m = ReflectUtil.findMethod(MapInflater.bindingClass, "inflate", parameterTypes, returnType);
                    m.setAccessible(true);
                    // Only reached when every class was found and findMethod returned, so a failed
                    // lookup leaves the cache empty and the next call retries.
                    MapInflater.cachedMethod = m;
                } catch (ClassNotFoundException cause) {
                    throw new NoClassDefFoundError(cause.getMessage());
                }
            }
            try {
                final Object[] args = {layoutInflater, viewGroup, value};
                return (FragmentMapBinding) m.invoke(MapInflater.bindingClass, args);
            } catch (InvocationTargetException ex) {
                // Unwrapped here, then caught again by the outer block and passed to rethrow
                // unchanged.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            // Written as a throw so the compiler sees the method end here, although rethrow itself
            // already throws.
            throw rethrow(t);
        }
    }

    // Throws any Throwable without declaring it, by erasing its type
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no check, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}

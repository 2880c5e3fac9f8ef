/*
 * Inflates a FragmentMapNoHomeWithAddressBinding by reflectively invoking its
 * inflate(LayoutInflater, ViewGroup, boolean) method. The first call resolves the four classes by
 * name and caches the found, accessible Method in a static field. Each later call only builds the
 * argument array and invokes it. Failures propagate through the declared throws Throwable, with
 * the target's own exception unwrapped first.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapNoHomeWithAddressInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapNoHomeWithAddressBinding inflate(Object layoutInflater, Object viewGroup, boolean value) throws Throwable {
        final Class cachedClass = MapNoHomeWithAddressInflater.bindingClass;
        Method m = MapNoHomeWithAddressInflater.cachedMethod;
        if (m == null) {
            try {
                // Boolean.TYPE selects the primitive boolean, so an overload taking
                // java.lang.Boolean would not match.
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                        FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                        Boolean.TYPE};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding");
                MapNoHomeWithAddressInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding");
                m = ReflectUtil.findMethod(MapNoHomeWithAddressInflater.bindingClass, "inflate", parameterTypes, returnType);
                m.setAccessible(true);
                // Written only after setAccessible succeeds, so the cached Method is ready for
                // direct reuse.
                MapNoHomeWithAddressInflater.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {layoutInflater, viewGroup, value};
            // The boolean argument is boxed here and unboxed by invoke. The class object is passed
            // as receiver, which invoke disregards for a static target.
            return (FragmentMapNoHomeWithAddressBinding) m.invoke(MapNoHomeWithAddressInflater.bindingClass, args);
        } catch (InvocationTargetException ex) {
            // Passes on the exception that inflate itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

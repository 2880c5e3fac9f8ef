/*
 * Inflates a FragmentMapDuplicateAddressBinding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method. Parameter and return classes are resolved by
 * name on the first call, and the found Method is cached in a static field and reused. The method
 * declares throws Throwable, so the target's own exception reaches the caller once unwrapped, with
 * no further wrapping.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapDuplicateAddressInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapDuplicateAddressBinding inflate(Object layoutInflater, Object viewGroup, boolean value) throws Throwable {
        final Class cachedClass = MapDuplicateAddressInflater.bindingClass;
        Method m = MapDuplicateAddressInflater.cachedMethod;
        if (m == null) {
            try {
                // The three types must line up in order with the target's signature:
                // LayoutInflater, ViewGroup, then primitive boolean.
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                        FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                        Boolean.TYPE};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding");
                MapDuplicateAddressInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding");
                m = ReflectUtil.findMethod(MapDuplicateAddressInflater.bindingClass, "inflate", parameterTypes, returnType);
                m.setAccessible(true);
                MapDuplicateAddressInflater.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {layoutInflater, viewGroup, value};
            // The caller's boolean is boxed in the array and unboxed by invoke for the primitive
            // parameter. The class object sits in the receiver slot, which invoke disregards for a
            // static target.
            return (FragmentMapDuplicateAddressBinding) m.invoke(MapDuplicateAddressInflater.bindingClass, args);
        } catch (InvocationTargetException ex) {
            // Rethrows what inflate itself threw rather than the reflective wrapper.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

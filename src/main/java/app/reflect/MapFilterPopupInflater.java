/*
 * Inflates a FragmentMapFilterPopupBinding through a reflective call to its
 * inflate(LayoutInflater, ViewGroup, boolean) method. The first call loads the four classes by
 * name, finds the Method and caches it. Later calls only invoke. Because throws Throwable is
 * declared, the cause that inflate throws reaches the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapFilterPopupInflater {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapFilterPopupBinding inflate(Object layoutInflater, Object viewGroup, boolean value) throws Throwable {
        final Class cachedClass = MapFilterPopupInflater.bindingClass;
        Method m = MapFilterPopupInflater.cachedMethod;
        if (m == null) {
            try {
                // Boolean.TYPE, not Boolean.class, so the lookup matches a primitive boolean
                // parameter.
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                        FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                        Boolean.TYPE};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding");
                MapFilterPopupInflater.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding");
                m = ReflectUtil.findMethod(MapFilterPopupInflater.bindingClass, "inflate", parameterTypes, returnType);
                m.setAccessible(true);
                // Stored last, after setAccessible, so a cached Method is always already
                // accessible.
                MapFilterPopupInflater.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {layoutInflater, viewGroup, value};
            // The class object fills the receiver slot, which Method.invoke disregards for a
            // static target. The boolean travels boxed and is unboxed by invoke.
            return (FragmentMapFilterPopupBinding) m.invoke(MapFilterPopupInflater.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

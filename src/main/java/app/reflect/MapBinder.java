/*
 * Binds an existing view to FragmentMapBinding through that class's bind(View) method, which is
 * found by name, parameter types and return type via ReflectUtil.findMethod. The resolved Method
 * and class stay in static fields after the first call, so later calls go straight to the invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapBinding bind(Object view) throws Throwable {
        final Class cachedClass = MapBinder.bindingClass;
        Method m = MapBinder.cachedMethod;
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapBinding");
                // Assigned before cachedMethod, so whenever the method is cached the class field
                // is already set for the invoke below.
                MapBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapBinding");
                m = ReflectUtil.findMethod(MapBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                MapBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            // For a static bind, Method.invoke disregards the receiver, so passing the class
            // object here does not affect the call. The view is the only argument.
            return (FragmentMapBinding) m.invoke(MapBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

/*
 * Binds an existing view to FragmentMapShowListBinding through a reflective call to its bind(View)
 * method. The Method is found on the first call using ReflectUtil.findMethod, made accessible and
 * cached with its class in static fields. Later calls go directly to the invoke. Exceptions from
 * inside bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapShowListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapShowListBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapShowListBinding bind(Object view) throws Throwable {
        final Class cachedClass = MapShowListBinder.bindingClass;
        Method m = MapShowListBinder.cachedMethod;
        // Only the first successful call pays for class loading and method lookup. A call that
        // fails here caches nothing.
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapShowListBinding");
                MapShowListBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapShowListBinding");
                m = ReflectUtil.findMethod(MapShowListBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                MapShowListBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            // For a static bind, the class object passed as receiver is disregarded. The result is
            // cast to the same type used as the lookup's return type.
            return (FragmentMapShowListBinding) m.invoke(MapShowListBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

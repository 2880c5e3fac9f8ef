/*
 * Binds an existing view to FragmentMapNoHomeWithAddressBinding by calling that class's bind(View)
 * method reflectively. The first call resolves View and the binding class by name, finds the
 * Method and keeps it in static fields. Subsequent calls reuse it. Exceptions raised inside bind
 * are unwrapped and rethrown through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapNoHomeWithAddressBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapNoHomeWithAddressBinding bind(Object view) throws Throwable {
        final Class cachedClass = MapNoHomeWithAddressBinder.bindingClass;
        Method m = MapNoHomeWithAddressBinder.cachedMethod;
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding");
                // Must be set before the invoke below uses it. It is assigned ahead of
                // cachedMethod, so a cached Method never meets a null class field.
                MapNoHomeWithAddressBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapNoHomeWithAddressBinding");
                m = ReflectUtil.findMethod(MapNoHomeWithAddressBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                MapNoHomeWithAddressBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                // Turns the checked lookup failure into an Error that keeps the original message.
                // The cache stays empty, so the next call attempts the lookup again.
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            // The view is the single argument. The class object goes in the receiver slot, which
            // is disregarded when bind is static.
            return (FragmentMapNoHomeWithAddressBinding) m.invoke(MapNoHomeWithAddressBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

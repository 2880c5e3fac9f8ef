/*
 * Binds an existing view to FragmentMapDuplicateAddressBinding through a reflective call to its
 * bind(View) method. On the first call the View and binding classes are loaded by name and the
 * Method is found, made accessible and stored in a static field. Each later call reuses that
 * Method and only builds the argument array and invokes.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapDuplicateAddressBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapDuplicateAddressBinding bind(Object view) throws Throwable {
        final Class cachedClass = MapDuplicateAddressBinder.bindingClass;
        Method m = MapDuplicateAddressBinder.cachedMethod;
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding");
                MapDuplicateAddressBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapDuplicateAddressBinding");
                m = ReflectUtil.findMethod(MapDuplicateAddressBinder.bindingClass, "bind", parameterTypes, returnType);
                // Suppresses Java language access checks for later invokes of this Method object.
                // It is done once, before the Method is cached, so reused calls need no repeat.
                m.setAccessible(true);
                MapDuplicateAddressBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                // ClassNotFoundException is checked. Rewrapping it as NoClassDefFoundError keeps
                // the class name in the message and turns the failure into an Error. Nothing is
                // cached, so the next call retries.
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            return (FragmentMapDuplicateAddressBinding) m.invoke(MapDuplicateAddressBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

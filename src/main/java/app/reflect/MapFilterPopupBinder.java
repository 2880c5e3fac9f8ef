/*
 * Binds an existing view to FragmentMapFilterPopupBinding by invoking that class's bind(View)
 * method reflectively. The class and Method are resolved and cached in static fields on the first
 * call, and every later call reuses them. Exceptions from inside bind are unwrapped and propagate
 * through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MapFilterPopupBinder {
    private static Method cachedMethod;
    private static Class bindingClass;

    public static FragmentMapFilterPopupBinding bind(Object view) throws Throwable {
        final Class cachedClass = MapFilterPopupBinder.bindingClass;
        Method m = MapFilterPopupBinder.cachedMethod;
        // The cached Method is the only guard checked. The lookup and setAccessible run only while
        // it is still null.
        if (m == null) {
            try {
                final Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                // The binding class serves both as the expected return type of bind and, below, as
                // the class that declares it.
                final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding");
                MapFilterPopupBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMapFilterPopupBinding");
                m = ReflectUtil.findMethod(MapFilterPopupBinder.bindingClass, "bind", parameterTypes, returnType);
                m.setAccessible(true);
                MapFilterPopupBinder.cachedMethod = m;
            } catch (ClassNotFoundException cause) {
                throw new NoClassDefFoundError(cause.getMessage());
            }
        }
        try {
            final Object[] args = {view};
            // The cast matches the return type used in the lookup, so it holds for the Method
            // found there.
            return (FragmentMapFilterPopupBinding) m.invoke(MapFilterPopupBinder.bindingClass, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}

/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the timezone-banner
 * layout binding class through reflection and returns the binding it creates. The binding class
 * and Method are looked up on the first call, made accessible and stored in static fields, and
 * both public entry points reuse them. Exceptions raised inside inflate are rethrown unwrapped,
 * and class lookup failures become NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TimezoneBannerBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutTimezoneBannerBinding inflateTimezoneBannerBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // The parameter type order must match the argument order in the invoke call below.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutTimezoneBannerBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Stored last, so a non-null cache always holds a Method already made accessible.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is autoboxed for the Object array, and Method.invoke unboxes it to
            // the primitive boolean parameter; the static call ignores the bindingClass receiver.
            return (LayoutTimezoneBannerBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so callers get the original exception from
            // inflate.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias with identical arguments that shares the same cached Method, so the lookup happens
     * once whichever entry point runs first.
     */
    public static LayoutTimezoneBannerBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateTimezoneBannerBinding(inflater, parent, attachToParent);
    }
}

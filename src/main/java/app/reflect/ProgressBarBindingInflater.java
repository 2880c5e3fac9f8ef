/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the progress-bar layout
 * binding class through reflection and returns the binding it creates. The binding class and
 * Method are resolved on the first call and kept in static fields, so each later call performs
 * only the invoke. If resolution fails, the Method field stays null and the next call repeats the
 * lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutProgressBarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ProgressBarBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutProgressBarBinding inflateProgressBarBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // The third parameter type is the primitive boolean.class, so the lookup matches a
                // method declared with a primitive flag.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutProgressBarBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutProgressBarBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Cached only after the Method has been made accessible.
                method = _method;
            } catch (ClassNotFoundException e) {
                // Converts the checked ClassNotFoundException into the unchecked
                // NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is boxed into the Object array, and Method.invoke unboxes it back to
            // the primitive parameter.
            return (LayoutProgressBarBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Rethrows the cause so callers see the exception from inflate, not
            // InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

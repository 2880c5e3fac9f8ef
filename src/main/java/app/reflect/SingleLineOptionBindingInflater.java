/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the single-line-option
 * layout binding class through reflection and returns the new binding. The Method is resolved on
 * the first call, made accessible and cached statically, so later calls only invoke it. Exceptions
 * raised inside inflate are unwrapped and rethrown unchanged, and a failed lookup becomes
 * NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SingleLineOptionBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutSingleLineOptionBinding inflateSingleLineOptionBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // The order LayoutInflater, ViewGroup, boolean must match the order of the
                // argument array passed to invoke below.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Set only after setAccessible, so every call that finds it non-null can invoke it
                // at once.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is autoboxed here and unboxed by Method.invoke for the primitive
            // parameter.
            return (LayoutSingleLineOptionBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Passes on the exception inflate threw instead of the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

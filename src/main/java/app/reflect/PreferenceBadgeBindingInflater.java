/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the preference-with-badge
 * binding class through reflection and returns the binding it creates. The Method is looked up on
 * the first call, made accessible and cached in static fields, and every later call reuses it.
 * Exceptions raised inside inflate are unwrapped and rethrown unchanged.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceBadgeBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutPreferenceWithBadgeRefreshedBinding inflatePreferenceBadgeBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // boolean.class rather than Boolean.class, because the target takes a primitive;
                // Method.invoke unboxes the boxed attachToParent to fit it.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Assigned only after the whole lookup succeeds, so a NoClassDefFoundError leaves
                // the cache empty for a retry.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The receiver, bindingClass, is ignored by Method.invoke for a static method;
            // attachToParent is autoboxed into the argument array.
            return (LayoutPreferenceWithBadgeRefreshedBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Rethrows the exception thrown by inflate itself rather than the reflective wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

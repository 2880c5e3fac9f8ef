/*
 * Calls the static bind method of the preference-with-badge layout binding class through
 * reflection, handing it a view typed as Object and returning the binding it produces. The binding
 * class and Method are resolved on the first call and cached in static fields, so later calls skip
 * the lookup. If the lookup fails, the cached Method stays null and the next call tries again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceBadgeBindingBinder {
    private static Class bindingClass;
    private static Method method;
    public static LayoutPreferenceWithBadgeRefreshedBinding bindPreferenceBadgeBinding(Object view) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static bind method once and cache it.
        if (_method == null) {
            try {
                // ReflectUtil.findMethod receives the name bind, a single View parameter type and
                // the binding class as the return type.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceWithBadgeRefreshedBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "bind", parameterTypes, returnType);
                _method.setAccessible(true);
                // Stored last, after setAccessible, so the null check above skips the lookup only
                // once the Method is fully prepared.
                method = _method;
            } catch (ClassNotFoundException e) {
                // A missing class during lookup surfaces as the unchecked NoClassDefFoundError
                // rather than ClassNotFoundException.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (LayoutPreferenceWithBadgeRefreshedBinding)_method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException e) {
            // Rethrows what bind itself threw, not the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

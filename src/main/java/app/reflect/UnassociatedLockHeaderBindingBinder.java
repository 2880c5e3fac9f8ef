/*
 * Calls the static bind(View) method of the unassociated-lock-header layout binding class through
 * reflection and returns the binding for the given view. The binding class and Method are resolved
 * on the first call and cached statically, and both public entry points share that cache. A failed
 * lookup leaves the Method null so the next call retries, and exceptions from bind itself are
 * rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UnassociatedLockHeaderBindingBinder {
    private static Class bindingClass;
    private static Method method;
    public static LayoutUnassociatedLockHeaderBinding bindUnassociatedLockHeaderBinding(Object view) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static bind method once and cache it.
        if (_method == null) {
            try {
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
                // The binding class serves as the expected return type in the lookup, alongside
                // the name bind and the single View parameter.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "bind", parameterTypes, returnType);
                _method.setAccessible(true);
                // Cached only after setAccessible, so later calls never see a Method that is not
                // yet prepared.
                method = _method;
            } catch (ClassNotFoundException e) {
                // Converts the checked ClassNotFoundException into the unchecked
                // NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class object is the receiver, which Method.invoke ignores when bind is static.
            return (LayoutUnassociatedLockHeaderBinding)_method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException e) {
            // Rethrows the exception bind threw rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias for the method above with the same argument and the same cache.
     */
    public static LayoutUnassociatedLockHeaderBinding bind(Object view) throws Throwable {
        return bindUnassociatedLockHeaderBinding(view);
    }
}

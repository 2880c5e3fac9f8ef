/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the
 * unassociated-lock-header layout binding class through reflection and returns the binding it
 * creates. The binding class and Method are resolved on the first call and kept in static fields,
 * and both public entry points share them. A missing class becomes NoClassDefFoundError and leaves
 * the cache empty for a retry, while exceptions thrown by inflate reach callers unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UnassociatedLockHeaderBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutUnassociatedLockHeaderBinding inflateUnassociatedLockHeaderBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // boolean.class is needed so the lookup matches a primitive third parameter; the
                // order must match the argument array passed to invoke.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutUnassociatedLockHeaderBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Written last, after setAccessible, so a non-null cache always holds a Method
                // ready to invoke.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is boxed into the array and unboxed again by Method.invoke; the
            // static call ignores the bindingClass receiver.
            return (LayoutUnassociatedLockHeaderBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Callers see the exception thrown by inflate itself, not InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Alias with identical arguments that reuses the same cached Method, so the lookup runs once
     * whichever entry point is called first.
     */
    public static LayoutUnassociatedLockHeaderBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateUnassociatedLockHeaderBinding(inflater, parent, attachToParent);
    }
}

/*
 * Calls the static bind(View) method of the single-line-option layout binding class through
 * reflection and returns the binding. The binding class and Method are looked up once, made
 * accessible and cached in static fields; every later call reuses the cached Method. A failed
 * lookup leaves the cache empty so the next call retries.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SingleLineOptionBindingBinder {
    private static Class bindingClass;
    private static Method method;
    public static LayoutSingleLineOptionBinding bindSingleLineOptionBinding(Object view) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static bind method once and cache it.
        if (_method == null) {
            try {
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
                // ReflectUtil.findMethod gets the binding class as the expected return type
                // alongside the name and parameter types.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutSingleLineOptionBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "bind", parameterTypes, returnType);
                _method.setAccessible(true);
                // Assigned last, so the null check above sees a Method only once it is ready to
                // invoke.
                method = _method;
            } catch (ClassNotFoundException e) {
                // Missing classes surface as NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For a static bind the bindingClass receiver is ignored; the result is cast to the
            // binding type.
            return (LayoutSingleLineOptionBinding)_method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException e) {
            // Rethrows the original exception from bind.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

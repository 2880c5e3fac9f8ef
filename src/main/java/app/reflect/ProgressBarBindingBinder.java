/*
 * Calls the static bind(View) method of the progress-bar layout binding class through reflection
 * and returns the resulting binding. On the first call the binding class and Method are resolved,
 * made accessible and stored in static fields, and later calls reuse them directly. Lookup
 * failures become NoClassDefFoundError, and the Method cache stays null so the lookup runs again
 * next time.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutProgressBarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ProgressBarBindingBinder {
    private static Class bindingClass;
    private static Method method;
    public static LayoutProgressBarBinding bindProgressBarBinding(Object view) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static bind method once and cache it.
        if (_method == null) {
            try {
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
                // The return type is passed to ReflectUtil.findMethod together with the name and
                // the single View parameter.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutProgressBarBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutProgressBarBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "bind", parameterTypes, returnType);
                _method.setAccessible(true);
                // Written last, so the cache is never set to a Method that setAccessible has not
                // yet prepared.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The result is cast to the binding type; a static method ignores the bindingClass
            // receiver.
            return (LayoutProgressBarBinding)_method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException e) {
            // Surfaces the exception thrown by bind itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Calls the static bind(View) method of the steps-progress-bar layout binding class through
 * reflection and returns the binding built for that view. The binding class and Method are
 * resolved on the first call and cached in static fields, so repeated calls skip the lookup. If
 * the lookup fails, the Method cache remains null and the next call runs it again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StepsProgressBarBindingBinder {
    private static Class bindingClass;
    private static Method method;
    public static LayoutStepsProgressbarBinding bindStepsProgressbarBinding(Object view) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static bind method once and cache it.
        if (_method == null) {
            try {
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.View") };
                // The return type is handed to ReflectUtil.findMethod along with the bind name and
                // the single View parameter.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "bind", parameterTypes, returnType);
                _method.setAccessible(true);
                // Written after setAccessible, so the cached Method is always ready to invoke.
                method = _method;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure is rethrown as the unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class object is the receiver, which Method.invoke ignores when bind is static.
            return (LayoutStepsProgressbarBinding)_method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside bind.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

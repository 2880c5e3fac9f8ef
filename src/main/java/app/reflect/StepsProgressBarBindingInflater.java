/*
 * Calls the static inflate(LayoutInflater, ViewGroup, boolean) method of the steps-progress-bar
 * layout binding class through reflection and returns the binding it creates. The binding class
 * and Method are resolved on the first call and kept in static fields, and both public entry
 * points share that cache. Exceptions from inflate itself reach callers unwrapped, and a missing
 * class becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StepsProgressBarBindingInflater {
    private static Class bindingClass;
    private static Method method;
    public static LayoutStepsProgressbarBinding inflateStepsProgressbarBinding(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class _bindingClass = bindingClass;
        Method _method = method;
        // Resolve the static inflate method once and cache it.
        if (_method == null) {
            try {
                // boolean.class is required because the target's third parameter is a primitive.
                Class[] parameterTypes = { FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class };
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding");
                _bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutStepsProgressbarBinding");
                bindingClass = _bindingClass;
                _method = ReflectUtil.findMethod(_bindingClass, "inflate", parameterTypes, returnType);
                _method.setAccessible(true);
                // Assigned last, after the Method is made accessible, so a failed lookup leaves
                // the cache null for a retry.
                method = _method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is boxed into the Object array; Method.invoke unboxes it and ignores
            // the bindingClass receiver for a static method.
            return (LayoutStepsProgressbarBinding)_method.invoke(bindingClass, new Object[] { inflater, parent, attachToParent });
        } catch (InvocationTargetException e) {
            // Callers see the exception thrown by inflate itself, not InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    /**
     * Shorter alias with the same arguments; it goes through the same cache, so the Method is
     * resolved once whichever entry point runs first.
     */
    public static LayoutStepsProgressbarBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        return inflateStepsProgressbarBinding(inflater, parent, attachToParent);
    }
}

/*
 * Resolves the bind method of FragmentFobUserBinding by reflection once, caches it, and calls it
 * with the caller's view to get the binding. Checked lookup failures and exceptions from bind
 * itself propagate via throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFobUserBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFobUserBinding.bind(View) by reflection, looking the method up once.
public class FobUserBindingBinder {

    /**
     * Set during the first lookup and later used as the receiver for invoke.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentFobUserBinding bindFobUser(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Searched again on each call until one lookup succeeds and fills the cache.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFobUserBinding");
                // Resolved from the same name as the return type, so bind must return its own
                // class.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFobUserBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is turned into an Error with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class receiver is ignored for a static method; the view is the single argument.
            return (FragmentFobUserBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside bind.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

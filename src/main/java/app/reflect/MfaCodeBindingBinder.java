/*
 * Looks up the bind method of FragmentEnterMfaCodeBinding by reflection on the first call, caches
 * it, and invokes it with the caller's view to produce that binding. Lookup failures and
 * exceptions raised inside bind reach the caller through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentEnterMfaCodeBinding.bind(View) by reflection, looking the method up once.
public class MfaCodeBindingBinder {

    /**
     * Filled during the first lookup; passed to invoke as the receiver.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentEnterMfaCodeBinding bindMfaCodeBinding(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // The lookup runs while the cache is null; once it succeeds, each later call reuses the
        // cached Method.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                // The same name as the return type, so bind must return its own declaring class.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure becomes an Error with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For a static bind the Class receiver is ignored; the view is the single argument and
            // is checked against View here.
            return (FragmentEnterMfaCodeBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised by bind itself rather than its wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

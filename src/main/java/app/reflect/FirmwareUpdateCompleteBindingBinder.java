/*
 * Looks up the bind method of FragmentFirmwareUpdateCompleteRefreshedBinding by reflection once,
 * caches it in a static field, and invokes it with the caller's view to produce that binding.
 * Lookup errors and errors raised inside bind both reach the caller through the throws Throwable
 * clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateCompleteRefreshedBinding.bind(View) by reflection, looking the method up once.
public class FirmwareUpdateCompleteBindingBinder {

    /**
     * Set when the method is first found; used as the receiver argument to invoke.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentFirmwareUpdateCompleteRefreshedBinding bindFirmwareUpdateComplete(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // The lookup runs only while the cache is empty; it is not repeated after a success.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding");
                // Resolved by the same name as the return type, so the search is on the binding
                // class and expects that class back.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateCompleteRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException becomes an Error with the same message; other lookup
                // failures pass through unchanged.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // For a static bind the receiver is ignored; the view is the sole argument, and its
            // type is checked against View only at this point.
            return (FragmentFirmwareUpdateCompleteRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised by bind itself, not the InvocationTargetException that
            // wraps it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

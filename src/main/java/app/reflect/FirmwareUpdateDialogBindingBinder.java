/*
 * Resolves the bind method of FragmentFirmwareUpdateDialogRefreshedBinding on the first call,
 * keeps it in static fields, and invokes it with the caller's view to produce a dialog binding.
 * Checked lookup failures and exceptions raised by bind itself propagate through the declared
 * throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateDialogRefreshedBinding.bind(View) by reflection, looking the method up once.
public class FirmwareUpdateDialogBindingBinder {

    /**
     * Filled during the first lookup and later passed to invoke as the receiver.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentFirmwareUpdateDialogRefreshedBinding bindFirmwareUpdateDialog(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Searches only while nothing is cached; once set, the cached Method is reused on every
        // call.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding");
                // Uses the same class name as the return type, so the method found must return its
                // own declaring class.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateDialogRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as an Error that carries the original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Method.invoke ignores the Class receiver when bind is static; the view is wrapped as
            // the single argument.
            return (FragmentFirmwareUpdateDialogRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by bind so callers see its real type.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

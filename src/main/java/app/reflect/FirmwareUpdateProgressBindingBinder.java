/*
 * Finds the bind method of FragmentFirmwareUpdateProgressRefreshedBinding by reflection once,
 * caches it in a static field, and invokes it with the caller's view to return a progress binding.
 * Errors from the lookup or from bind itself reach the caller through the declared throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentFirmwareUpdateProgressRefreshedBinding.bind(View) by reflection, looking the method up once.
public class FirmwareUpdateProgressBindingBinder {

    /**
     * Assigned during the first lookup; passed to invoke as the receiver argument.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentFirmwareUpdateProgressRefreshedBinding bindFirmwareUpdateProgress(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // The lookup is skipped once a Method is cached; a lookup that throws caches nothing.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding");
                // Same name as the return type, so bind is searched on the class it is expected to
                // return.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentFirmwareUpdateProgressRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure becomes an Error that keeps the message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The receiver is ignored for a static bind; the view is the only argument and is
            // checked against View here.
            return (FragmentFirmwareUpdateProgressRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Rethrows the cause so callers see the exception raised by bind itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Finds the bind method of FragmentEditMobileUserRefreshedBinding by reflection on the first call,
 * keeps it in static fields, and invokes it with the caller's view object to get a binding. The
 * search is given View as the sole parameter type and the binding class as the return type, so
 * both classes are resolved first. A throwable raised inside bind reaches the caller as itself
 * rather than wrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentEditMobileUserRefreshedBinding.bind(View) by reflection, looking the method up once.
public class EditMobileUserBindingBinder {
    /**
     * Class the cached method was found on; it is set during the first lookup and passed to invoke
     * as the receiver.
     */
    private static Class bindingClass;
    private static Method bindMethod;

    public static FragmentEditMobileUserRefreshedBinding bindEditMobileUser(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        // A null cache means no lookup has finished yet; if a lookup throws, the field stays null
        // and the next call searches again.
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName(
                        "com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding");
                method = ReflectUtil.findMethod(
                        (bindingClass = FunctionDelegateComparator.classForName(
                                "com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding")),
                        "bind",
                        parameterTypes,
                        returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is reported as an Error with the same message, so the caller
                // sees a linkage failure instead of a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Class object is passed as receiver, which Method.invoke ignores for a static
            // method; the view is the single argument.
            return (FragmentEditMobileUserRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Unwraps the throwable raised by bind so the caller gets its original type; the
            // throws Throwable clause allows this.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Finds inflate(LayoutInflater, ViewGroup, boolean) on FragmentEnterMfaCodeBinding on the first
 * call, caches it, and invokes it with the caller's inflater, parent and attach flag to produce
 * the binding. Unlike the other inflate wrappers, it declares throws Throwable instead of
 * rethrowing through a helper, so callers must handle or declare Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentEnterMfaCodeBinding.inflate(LayoutInflater, ViewGroup, boolean) by reflection, looking the method up once.
public class MfaCodeBindingInflater {

    /**
     * Set during the first lookup and passed to invoke.
     */
    private static Class bindingClass;
    private static Method inflateMethod;

    public static FragmentEnterMfaCodeBinding inflateMfaCodeBinding(Object inflater, Object parent, boolean attached) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        // The lookup runs while the cache is empty; a failed lookup leaves it empty, so the next
        // call retries.
        if (method == null) {
            try {
                // The three types must follow the target's parameter order exactly.
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                // The primitive boolean class; Boolean.class would not match.
                parameterTypes[2] = Boolean.TYPE;
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentEnterMfaCodeBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is reported as an Error carrying the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The flag is boxed for the Object array, and invoke unboxes it to the boolean
            // parameter.
            return (FragmentEnterMfaCodeBinding) method.invoke(bindingClass, new Object[]{inflater, parent, Boolean.valueOf(attached)});
        } catch (InvocationTargetException e) {
            // Passes on the exception raised inside inflate itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Inflates a FragmentTemporaryScheduleRefreshedBinding by calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) reflectively. The first call resolves all three
 * classes by name, finds the method through ReflectUtil.findMethod, makes it accessible and stores
 * it in a static field. Every later call reuses that method and only boxes the flag and invokes.
 * Errors raised by inflate are unwrapped and rethrown as they are, which is why the method
 * declares throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentTemporaryScheduleRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class TemporaryScheduleRefreshedInflater {
    /**
     * Filled in on the first lookup and passed to invoke on every call after that.
     */
    private static Class<?> bindingClass;

    /**
     * A non-null value means the lookup and setAccessible have already succeeded.
     */
    private static Method inflateMethod;

    public static FragmentTemporaryScheduleRefreshedBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = inflateMethod;
        if (method == null)
            try {
                // The order LayoutInflater, ViewGroup, boolean must match inflate's declared
                // parameters; the third slot is the primitive boolean.class so it matches a
                // primitive parameter, not a Boolean one.
                Class<?>[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                parameterTypes[2] = boolean.class;
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding");
                // Set ahead of findMethod, so a failed lookup leaves this field set but
                // inflateMethod null, and the next call retries.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentTemporaryScheduleRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // ClassNotFoundException is converted to the unchecked NoClassDefFoundError with
                // the original message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // attachToParent is boxed, e.g. false becomes Boolean.FALSE, and invoke unboxes it for
            // the primitive parameter; the Class receiver is ignored only if inflate is static.
            return (FragmentTemporaryScheduleRefreshedBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception raised inside inflate rather than the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Inflates a FragmentUserManagementRefreshedBinding by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean). The first call resolves the three classes by name,
 * finds inflate through ReflectUtil.findMethod, makes it accessible and caches it in a static
 * field. Every later call reuses that method and only boxes the flag and invokes. Exceptions
 * thrown inside inflate are unwrapped and rethrown, which the throws Throwable clause allows.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserManagementRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class UserManagementInflater {
    /**
     * Assigned during the lookup and passed to every invoke afterwards.
     */
    private static Class<?> bindingClass;

    /**
     * Once set, it holds the accessible inflate method and the lookup is skipped.
     */
    private static Method inflateMethod;

    public static FragmentUserManagementRefreshedBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = inflateMethod;
        if (method == null)
            try {
                // LayoutInflater, ViewGroup, then the primitive boolean.class, matching inflate's
                // parameter order.
                Class<?>[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                parameterTypes[2] = boolean.class;
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding");
                // Set before findMethod, so a failed lookup leaves inflateMethod null and the next
                // call retries.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class becomes an unchecked NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // true is boxed to Boolean.TRUE and unboxed by invoke; the Class receiver is ignored
            // only when inflate is static.
            return (FragmentUserManagementRefreshedBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
        } catch (InvocationTargetException invocationTargetException) {
            // Surfaces the exception that inflate itself threw.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

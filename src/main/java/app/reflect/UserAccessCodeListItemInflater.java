/*
 * Inflates a FragmentUserAccessCodeListItemRefreshedBinding by reflectively calling the binding
 * class's inflate(LayoutInflater, ViewGroup, boolean). On the first call the three types are
 * resolved by name, the method is found through ReflectUtil.findMethod, made accessible and cached
 * in a static field. Later calls go straight to invoke. Exceptions from inflate are unwrapped and
 * rethrown, which the throws Throwable clause allows.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserAccessCodeListItemRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) through reflection. */
public class UserAccessCodeListItemInflater {
    /**
     * Set during the lookup and reused as the invoke receiver.
     */
    private static Class<?> bindingClass;

    /**
     * Holds the accessible inflate method after the first successful lookup.
     */
    private static Method inflateMethod;

    public static FragmentUserAccessCodeListItemRefreshedBinding inflateFragment(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = inflateMethod;
        if (method == null)
            try {
                // Order must match inflate's signature: LayoutInflater, ViewGroup, then the
                // primitive boolean.class.
                Class<?>[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                parameterTypes[2] = boolean.class;
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding");
                // Set before findMethod runs, so a failed lookup leaves inflateMethod null and the
                // next call tries again.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class surfaces as an unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // attachToParent is boxed, e.g. true to Boolean.TRUE, then unboxed by invoke; the
            // Class receiver is ignored only if inflate is static.
            return (FragmentUserAccessCodeListItemRefreshedBinding)method.invoke(bindingClass, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows what inflate threw instead of the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Binds an existing view to a FragmentUserManagementRefreshedBinding by reflectively invoking that
 * class's bind(View) method. The first call resolves the View and binding classes through
 * FunctionDelegateComparator.classForName, finds bind with ReflectUtil.findMethod, makes it
 * accessible and caches it in a static field. Every later call reuses the cached method.
 * Exceptions raised inside bind are unwrapped before being rethrown.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserManagementRefreshedBinding.bind(View) through reflection, caching the looked-up method. */
public class UserManagementBinder {
    /**
     * Set during the first lookup and reused as the receiver passed to invoke.
     */
    private static Class<?> bindingClass;

    /**
     * Null until a lookup succeeds; while null, each call performs the lookup again.
     */
    private static Method bindMethod;

    public static FragmentUserManagementRefreshedBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // One parameter slot, android.view.View; the expected return type is also given to
                // findMethod.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding");
                // Assigned ahead of findMethod, so it can already be set when the method lookup
                // fails.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserManagementRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // A missing class is reported as an unchecked NoClassDefFoundError.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // Passing the Class object as receiver works because Method.invoke ignores it for
            // static methods, provided bind is static.
            return (FragmentUserManagementRefreshedBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // The caller receives the exception bind threw rather than InvocationTargetException.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

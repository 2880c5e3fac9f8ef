/*
 * Binds an inflated list item view to a FragmentUserAccessCodeListItemRefreshedBinding by calling
 * that class's bind(View) through reflection. The first call resolves the View and binding classes
 * by name, finds bind with ReflectUtil.findMethod, makes it accessible and stores it in a static
 * field. Every later call reuses that field and only invokes. Exceptions thrown by bind reach the
 * caller without the reflective wrapper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserAccessCodeListItemRefreshedBinding.bind(View) through reflection, caching the looked-up method. */
public class UserAccessCodeListItemBinder {
    /**
     * Written during the first lookup and used as the invoke receiver thereafter.
     */
    private static Class<?> bindingClass;

    /**
     * Null until a lookup succeeds; after a failed lookup it is still null, so the next call
     * retries.
     */
    private static Method bindMethod;

    public static FragmentUserAccessCodeListItemRefreshedBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // One parameter, android.view.View; findMethod also checks against the expected
                // return type.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding");
                // Assigned ahead of findMethod, so this field can be set even when the method
                // lookup fails.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListItemRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // Turns ClassNotFoundException into an unchecked NoClassDefFoundError carrying its
                // message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // relies on bind being static.
            return (FragmentUserAccessCodeListItemRefreshedBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // The caller sees the exception thrown inside bind, not the InvocationTargetException
            // around it.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Obtains a FragmentUserAccessCodeListRefreshedBinding for an inflated view by reflectively
 * calling the binding class's bind(View) method. The first call resolves the View and binding
 * classes through FunctionDelegateComparator.classForName, locates bind with
 * ReflectUtil.findMethod and caches the accessible Method in a static field. Subsequent calls only
 * invoke. Errors raised inside bind are unwrapped before they reach the caller.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/** Calls FragmentUserAccessCodeListRefreshedBinding.bind(View) through reflection, caching the looked-up method. */
public class UserAccessCodeListBinder {
    /**
     * Assigned during the lookup and reused as the invoke receiver on every later call.
     */
    private static Class<?> bindingClass;

    /**
     * Null means no lookup has succeeded yet; the next call will perform one.
     */
    private static Method bindMethod;

    public static FragmentUserAccessCodeListRefreshedBinding bindFragment(Object view) throws Throwable {
        Class<?> clazz = bindingClass;
        Method method = bindMethod;
        if (method == null)
            try {
                // A single parameter slot for android.view.View; the expected return type is
                // passed to findMethod as well.
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class<?> returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding");
                // Set before findMethod runs, so if that lookup throws, this remains set and
                // bindMethod remains null.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentUserAccessCodeListRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                // Converts a missing class into an unchecked NoClassDefFoundError with the
                // original message.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        try {
            // The Class object is the receiver, which Method.invoke ignores for static methods, so
            // this depends on bind being static.
            return (FragmentUserAccessCodeListRefreshedBinding)method.invoke(bindingClass, new Object[] { view });
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps so the caller receives the exception bind itself threw.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

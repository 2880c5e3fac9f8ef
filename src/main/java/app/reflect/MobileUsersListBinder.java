/*
 * Returns a FragmentMobileUsersListRefreshedBinding for an existing view by invoking the binding
 * class's bind method through reflection. The first call resolves the class and the method, makes
 * the method accessible, and stores both in static fields. Later calls reuse them without another
 * lookup. A lookup that fails leaves cachedMethod null, so the next call tries again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MobileUsersListBinder {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentMobileUsersListRefreshedBinding bindMobileUsersList(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        // bindingClass is assigned before findMethod runs, so it can already be set while
        // cachedMethod is still null after a failed lookup.
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error, so callers catching only Exception will not
                // see a missing class. Only the message is kept, not the original exception as a
                // cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentMobileUsersListRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Unwrapping gives callers the exception that bind itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

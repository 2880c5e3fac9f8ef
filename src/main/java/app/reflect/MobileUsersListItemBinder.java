/*
 * Returns a FragmentMobileUsersListItemRefreshedBinding for an existing item view by reflectively
 * invoking the binding class's bind method. The class and method are resolved on the first call
 * and kept in static fields, so later calls go straight to the invocation. If resolution fails,
 * cachedMethod stays null and the next call repeats the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MobileUsersListItemBinder {
    private static Class bindingClass;

    /**
     * Stays null until a lookup has finished and setAccessible has succeeded.
     */
    private static Method cachedMethod;

    public static FragmentMobileUsersListItemRefreshedBinding bindMobileUsersListItem(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Only the message of the ClassNotFoundException is carried over; the new Error
                // has no cause attached.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (FragmentMobileUsersListItemRefreshedBinding) method.invoke(bindingClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // The caller receives bind's own exception rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Creates a FragmentMobileUsersListItemRefreshedBinding by reflectively calling the binding
 * class's inflate method with an inflater, a parent and an attach flag. The method is looked up
 * once, made accessible and cached in static fields. Failures reach the caller through the
 * declared throws Throwable: a missing class as NoClassDefFoundError, and an exception from
 * inflate as the exception itself.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MobileUsersListItemInflater {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentMobileUsersListItemRefreshedBinding inflateMobileUsersListItem(Object inflater, Object parent,
                                                                                          boolean attachToParent) throws Throwable {
        Class clazz = bindingClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                                 FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentMobileUsersListItemRefreshedBinding");
                // types and the argument array below must agree in length and order, so adding a
                // parameter means changing both.
                method = ReflectUtil.findMethod(bindingClass, "inflate", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // attachToParent is autoboxed into the array; for example, true becomes Boolean.TRUE,
            // which invoke converts back for the primitive boolean parameter.
            return (FragmentMobileUsersListItemRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, attachToParent});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

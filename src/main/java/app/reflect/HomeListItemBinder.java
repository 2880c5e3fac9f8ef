/*
 * Turns a view object into a HomeListItemBinding by reflectively invoking the binding's bind
 * method. That method is resolved once and then held in static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeListItemBinder {
    public static HomeListItemBinding bindHomeListItem(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // On the first successful call only, this resolves View and the binding class, finds bind,
        // and stores it for reuse.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeListItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeListItemBinding");
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                // Makes invoke skip access checks in case bind is not public.
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {view};
            return (HomeListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // getCause yields the exception thrown inside bind, so it reaches the caller
            // unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

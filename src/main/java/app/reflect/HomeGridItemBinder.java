/*
 * Produces a HomeGridItemBinding from a view object by invoking the binding class's bind method
 * reflectively. The Method and its class are cached statically after the first lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeGridItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeGridItemBinder {
    public static HomeGridItemBinding bindHomeGridItem(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeGridItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeGridItemBinding");
                // findMethod receives the binding class twice: as the owner searched and as the
                // fourth argument, the type the result is cast to.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {view};
            // Whatever bind returns is cast here. If the view does not fit bind's parameter,
            // invoke throws IllegalArgumentException, which is not caught here.
            return (HomeGridItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

/*
 * Builds a HomeListItemBinding by calling the class's inflate method reflectively with an
 * inflater, a parent group and a boolean flag. The found Method is cached in a static field across
 * calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeListItemInflater {
    public static HomeListItemBinding inflateHomeListItem(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        // This block is skipped once inflateMethod is set. A lookup that throws leaves it null.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeListItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeListItemBinding");
                // Looks for inflate with parameters LayoutInflater, ViewGroup and boolean. The
                // fourth argument matches the cast applied to the result.
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The argument order must follow the parameter types above, and z is boxed to Boolean.
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            return (HomeListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}

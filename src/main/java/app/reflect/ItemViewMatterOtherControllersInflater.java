/*
 * Reflectively calls ItemViewMatterOtherControllersBinding.inflate with the given inflater, parent
 * group and boolean, then returns the cast result. The found Method and the binding class are
 * cached in static fields after the first lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ItemViewMatterOtherControllersInflater {
    public static ItemViewMatterOtherControllersBinding inflateItemViewMatterOtherControllers(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        // The setup runs until one lookup succeeds. Afterwards, inflateMethod is reused without
        // any class resolution.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding");
                // findMethod gets the binding class as owner and as cast type, plus the three
                // parameter types above.
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            // The object arguments are not type-checked until invoke, which throws
            // IllegalArgumentException on a mismatch.
            return (ItemViewMatterOtherControllersBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Callers see the exception inflate itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}

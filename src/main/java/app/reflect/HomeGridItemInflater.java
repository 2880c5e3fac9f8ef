/*
 * Calls HomeGridItemBinding's inflate(LayoutInflater, ViewGroup, boolean) through reflection and
 * returns the binding it builds. The Method is found once and cached in inflateMethod, and
 * bindingClass fills the receiver slot.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeGridItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeGridItemInflater {
    public static HomeGridItemBinding inflateHomeGridItem(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeGridItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeGridItemBinding");
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing Android or binding class becomes NoClassDefFoundError. inflateMethod
                // stays null, so each later call retries the lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            // invoke ignores the receiver when the method is static, so bindingClass only fills
            // that slot.
            return (HomeGridItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Callers get the exception inflate threw, not InvocationTargetException.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}

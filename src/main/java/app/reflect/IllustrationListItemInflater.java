/*
 * Creates an IllustrationListItemBinding through the binding's inflate method, called reflectively
 * with the given inflater, parent and boolean. The Method is found on first use and cached
 * statically.
 */
package app.reflect;

import com.telmetia.leopard.databinding.IllustrationListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IllustrationListItemInflater {
    public static IllustrationListItemBinding inflateIllustrationListItem(Object layoutInflaterLayout, Object viewGroup, boolean z) throws Throwable {
        Class cls = bindingClass;
        Method method = inflateMethod;
        // Only a null inflateMethod triggers the lookup of the two view classes, the binding class
        // and inflate itself.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IllustrationListItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IllustrationListItemBinding");
                method = ReflectUtil.findMethod(cls2, "inflate", clsArr, classForName);
                // Allows the invoke below even if inflate is not public.
                method.setAccessible(true);
                inflateMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {layoutInflaterLayout, viewGroup, z};
            // Arguments follow the order LayoutInflater, ViewGroup, boolean. A mismatched object
            // makes invoke throw IllegalArgumentException.
            return (IllustrationListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps to the exception inflate raised.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method inflateMethod;

    private static Class bindingClass;
}

/*
 * Invokes ListRowSortRefreshedBinding's inflate method by reflection, with the inflater and parent
 * passed as Objects. On the first call it resolves the class and method and stores both; later
 * calls skip straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowSortRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowSortRefreshedBindingInflater {
    private static Class cachedClass;
    
    private static Method cachedMethod;

    public static ListRowSortRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Parameter order follows the target: LayoutInflater, ViewGroup, then the
                // primitive boolean given by Boolean.TYPE.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowSortRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowSortRefreshedBinding"),
                    "inflate",
                    parameterTypes,
                    returnType
                );
                // Allows the reflective call even if inflate is not public.
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean is boxed for the Object array. An inflater or parent of the wrong type
            // makes invoke throw IllegalArgumentException, which is not caught here.
            return (ListRowSortRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

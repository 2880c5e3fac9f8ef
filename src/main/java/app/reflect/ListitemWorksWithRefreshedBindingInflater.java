/*
 * Reflectively calls inflate on ListitemWorksWithRefreshedBinding, accepting the LayoutInflater
 * and ViewGroup as Objects plus a boolean flag. The first call looks up and caches the class and
 * method, and later calls reuse them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListitemWorksWithRefreshedBindingInflater {
    /**
     * Written during the findMethod call, before the Method is confirmed, and used as the invoke
     * target.
     */
    private static Class cachedClass;
    
    private static Method cachedMethod;

    public static ListitemWorksWithRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding"),
                    "inflate",
                    parameterTypes,
                    returnType
                );
                // Makes the method callable even when it is not public; cachedMethod is set only
                // after this succeeds.
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Reports a class that cannot be found as NoClassDefFoundError carrying the
                // original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ListitemWorksWithRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            // Exceptions from inflate itself are rethrown as their original type.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

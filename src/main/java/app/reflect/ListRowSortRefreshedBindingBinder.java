/*
 * Reflectively invokes the bind method of ListRowSortRefreshedBinding for a view handed in as an
 * Object. The method is resolved on the first call and kept in a static field, and later calls
 * only invoke it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowSortRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowSortRefreshedBindingBinder {
    private static Class cachedClass;
    
    /**
     * Cached after it is made accessible, so every later call skips the lookup.
     */
    private static Method cachedMethod;

    public static ListRowSortRefreshedBinding bind(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The signature is matched on one View parameter and a ListRowSortRefreshedBinding
                // return type.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowSortRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowSortRefreshedBinding"),
                    "bind",
                    parameterTypes,
                    returnType
                );
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Missing classes become an unchecked NoClassDefFoundError with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ListRowSortRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Rethrows what bind itself threw, unwrapped from the reflective exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

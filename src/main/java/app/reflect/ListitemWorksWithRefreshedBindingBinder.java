/*
 * Calls ListitemWorksWithRefreshedBinding's bind method through reflection on a view held as an
 * Object. The lookup runs once, the first time the cached Method is null, and its result serves
 * all later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListitemWorksWithRefreshedBindingBinder {
    private static Class cachedClass;
    
    /**
     * Assigned only at the end of a successful lookup, so any exception before that leaves it null
     * and the lookup runs again next time.
     */
    private static Method cachedMethod;

    public static ListitemWorksWithRefreshedBinding bind(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListitemWorksWithRefreshedBinding"),
                    "bind",
                    parameterTypes,
                    returnType
                );
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // A Throwable from bind propagates unwrapped through the handler below; the method
            // declares throws Throwable, so any type can escape.
            return (ListitemWorksWithRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

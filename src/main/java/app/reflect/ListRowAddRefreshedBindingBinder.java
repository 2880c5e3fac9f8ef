/*
 * Reflectively calls the bind method of ListRowAddRefreshedBinding for a view supplied as an
 * Object. The Method is found once, made accessible and stored, and later calls go straight to
 * invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowAddRefreshedBindingBinder {
    /**
     * Written as a side effect of the lookup call itself, before findMethod returns, so it can be
     * set even when the lookup then fails.
     */
    private static Class cachedClass;
    
    private static Method cachedMethod;

    public static ListRowAddRefreshedBinding bind(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddRefreshedBinding"),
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
            // The value from invoke is cast to ListRowAddRefreshedBinding; any other type would
            // fail with ClassCastException.
            return (ListRowAddRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            // Rethrows the cause so any exception from bind reaches the caller as it was thrown.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

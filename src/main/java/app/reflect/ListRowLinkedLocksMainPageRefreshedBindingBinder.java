/*
 * Binds an existing view to ListRowLinkedLocksMainPageRefreshedBinding by invoking that class's
 * bind method reflectively. The first call resolves and caches the Method, and each later call
 * reuses it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowLinkedLocksMainPageRefreshedBindingBinder {
    private static Class cachedClass;
    
    /**
     * Stays null until findMethod and setAccessible both succeed, so a failed first lookup is
     * retried on the next call.
     */
    private static Method cachedMethod;

    public static ListRowLinkedLocksMainPageRefreshedBinding bind(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding"),
                    "bind",
                    parameterTypes,
                    returnType
                );
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping
                // its message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The view is the only argument; a non-View object makes invoke fail with
            // IllegalArgumentException, which is not caught.
            return (ListRowLinkedLocksMainPageRefreshedBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

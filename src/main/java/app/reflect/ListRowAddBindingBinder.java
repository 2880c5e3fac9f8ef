/*
 * Calls the bind method of ListRowAddBinding on a given view by reflection, with the view passed
 * as a plain Object. The method is looked up once, on the first call, and is reused from a static
 * field afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowAddBindingBinder {
    private static Class cachedClass;
    
    /**
     * Null until the first full lookup succeeds; every call checks it to decide whether to resolve
     * again.
     */
    private static Method cachedMethod;

    public static ListRowAddBinding bind(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // bind is matched on a single View parameter and a ListRowAddBinding return type.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddBinding"),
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
            // An argument that is not a View makes invoke throw IllegalArgumentException, which
            // passes through uncaught.
            return (ListRowAddBinding) method.invoke(cachedClass, new Object[]{view});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

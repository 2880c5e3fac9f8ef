/*
 * Resolves the bind method of HistoryFilterSectionItemRefreshedBinding by reflection on the first
 * call, caches it in a static field, and invokes it with the caller's object to get the binding.
 * Errors thrown inside bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionItemRefreshedBinder {
    public static HistoryFilterSectionItemRefreshedBinding bindHistoryFilterSectionItemRefreshed(Object obj) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Null only until the first lookup succeeds. A failed lookup leaves it null, so the next
        // call tries again.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding");
                // Expects a bind method taking android.view.View. The fourth argument is the type
                // the result is cast to below.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {obj};
            return (HistoryFilterSectionItemRefreshedBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

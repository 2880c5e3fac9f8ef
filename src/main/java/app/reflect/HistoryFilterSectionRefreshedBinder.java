/*
 * Gets a HistoryFilterSectionRefreshedBinding from an object by calling that class's bind method
 * through reflection. The method is looked up and cached in static fields on the first call only.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterSectionRefreshedBinder {
    public static HistoryFilterSectionRefreshedBinding bindHistoryFilterSectionRefreshed(Object obj) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding");
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError, an Error, and leaves
                // bindMethod null for a retry.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {obj};
            // bindingClass is passed as the receiver, which reflection ignores when the found
            // method is static.
            return (HistoryFilterSectionRefreshedBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Unwraps the exception bind itself threw, so callers see it directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

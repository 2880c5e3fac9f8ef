/*
 * Reflectively calls HomeChangeImageCustomPopupBinding's bind method on a given view. The method
 * is resolved on the first call and cached in static fields for later ones.
 */
package app.reflect;

import com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeChangeImageCustomPopupBinder {
    public static HomeChangeImageCustomPopupBinding bindHomeChangeImageCustomPopup(Object view) throws Throwable {
        Class cls = bindingClass;
        // A non-null bindMethod means both fields were filled by an earlier successful lookup.
        Method method = bindMethod;
        if (method == null) {
            try {
                // The single parameter type is android.view.View, resolved by name like the
                // binding class.
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.HomeChangeImageCustomPopupBinding");
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {view};
            // Whatever bind returns is cast to the binding type and passed back unchanged.
            return (HomeChangeImageCustomPopupBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

/*
 * Returns an IntegrationRequirementListItemBinding for a view object by invoking the binding
 * class's bind method through reflection. The Method and class are resolved on the first call and
 * kept in static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRequirementListItemBinder {
    public static IntegrationRequirementListItemBinding bindIntegrationRequirementListItem(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        // Non-null once a lookup has succeeded. Until then, each call repeats the setup.
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding");
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IntegrationRequirementListItemBinding");
                // The fourth argument, the binding class, is the type the result is cast to below.
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {view};
            // The view is wrapped in a one-element array, matching bind's single View parameter.
            return (IntegrationRequirementListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

/*
 * Obtains an IllustrationListItemBinding for a view object by reflectively calling the binding's
 * bind method. The method is looked up on the first call and reused afterwards from a static
 * cache.
 */
package app.reflect;

import com.telmetia.leopard.databinding.IllustrationListItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IllustrationListItemBinder {
    public static IllustrationListItemBinding bindIllustrationListItem(Object view) throws Throwable {
        Class cls = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] clsArr = {FunctionDelegateComparator.classForName("android.view.View")};
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IllustrationListItemBinding");
                // bindingClass is stored here, before findMethod, and later serves as the receiver
                // passed to invoke.
                Class cls2 = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.IllustrationListItemBinding");
                method = ReflectUtil.findMethod(cls2, "bind", clsArr, classForName);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] objArr = {view};
            // If the view does not match bind's View parameter, invoke throws
            // IllegalArgumentException, which is not caught here.
            return (IllustrationListItemBinding) method.invoke(bindingClass, objArr);
        } catch (InvocationTargetException e) {
            // Rethrows the cause, so the caller sees bind's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Method bindMethod;

    private static Class bindingClass;
}

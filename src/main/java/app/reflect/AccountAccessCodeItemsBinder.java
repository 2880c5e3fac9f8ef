/*
 * Obtains an AccountAccessCodeItemsBinding for a given View by reflectively calling the binding
 * class's bind method. The resolved Method is cached in a static field after the first successful
 * lookup and reused on every later call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class AccountAccessCodeItemsBinder {
    public static AccountAccessCodeItemsBinding bindAccountAccessCodeItems(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // AccountAccessCodeItemsBinding.bind(arg0)
            try {
                // The parameter type android.view.View is loaded by name, so if it is missing the
                // lookup fails here before the binding class is loaded.
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.AccountAccessCodeItemsBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                // Lets the call proceed even if bind is not accessible from this package.
                m.setAccessible(true);
                // Stored only after setAccessible, so a cached Method is ready to invoke.
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (AccountAccessCodeItemsBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

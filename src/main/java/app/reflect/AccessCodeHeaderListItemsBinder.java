/*
 * Turns a View into an AccessCodeHeaderListItemsBinding by calling the binding class's bind(View)
 * through reflection. The class and Method are resolved on the first call and cached in static
 * fields, so later calls only invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class AccessCodeHeaderListItemsBinder {
    public static AccessCodeHeaderListItemsBinding bindAccessCodeHeaderListItems(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // Null until a lookup completes; a failed class load leaves it null, so the next call
        // retries the whole lookup.
        if (m == null) {
            // AccessCodeHeaderListItemsBinding.bind(arg0)
            try {
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                // The checked lookup failure becomes an Error with the same message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (AccessCodeHeaderListItemsBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            // Rethrows what bind itself threw instead of the reflective wrapper around it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

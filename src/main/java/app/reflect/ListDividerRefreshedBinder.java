/*
 * Binds a View to a ListDividerRefreshedBinding by calling the binding class's bind method through
 * reflection, caching the Method in static fields after the first lookup. Two extra entry points,
 * bind and bindView, forward to the same method, so all three share one cache.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ListDividerRefreshedBinder {
    public static ListDividerRefreshedBinding bindListDividerRefreshed(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // Whichever entry point is called first performs the lookup; the others then find the
        // Method already cached.
        if (m == null) {
            // ListDividerRefreshedBinding.bind(arg0)
            try {
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.ListDividerRefreshedBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ListDividerRefreshedBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                // A missing class becomes NoClassDefFoundError and leaves the cache empty for the
                // next call.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ListDividerRefreshedBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;

    /**
     * Same behaviour and exceptions as bindListDividerRefreshed, under a shorter name.
     */
    public static ListDividerRefreshedBinding bind(Object arg0) throws Throwable {
        return bindListDividerRefreshed(arg0);
    }

    /**
     * Another alias that only forwards arg0.
     */
    public static ListDividerRefreshedBinding bindView(Object arg0) throws Throwable {
        return bindListDividerRefreshed(arg0);
    }
}

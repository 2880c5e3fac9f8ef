/*
 * Calls the static bind(View) method of AppBarBannerLayoutBinding through reflection and returns
 * the binding it creates. The Method and Class are looked up on the first call, made accessible
 * and kept in static fields for every later call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AppBarBannerLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AppBarBannerLayoutBinding
 */
public class AppBarBannerLayoutBinder {
    /**
     * Null until a lookup succeeds, so a failed lookup is repeated on the next call. It is set
     * only after setAccessible.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static AppBarBannerLayoutBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppBarBannerLayoutBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppBarBannerLayoutBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // Reports a class missing at lookup time as an Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // bindingClass is ignored as the receiver for the static bind. A view of the wrong
            // type fails with an uncaught IllegalArgumentException.
            return (AppBarBannerLayoutBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Rethrows what bind itself threw, unwrapped.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}

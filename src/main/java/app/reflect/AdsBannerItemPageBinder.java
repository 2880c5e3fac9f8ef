/*
 * Calls the static bind(View) method of AdsBannerItemPageBinding through reflection and returns
 * the binding it creates. The lookup of the Method and Class runs once, makes the Method
 * accessible and stores both in static fields for later calls. inflate forwards to the same path.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerItemPageBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerItemPageBinding
 */
public class AdsBannerItemPageBinder {
    /**
     * Null until a lookup completes. Because it is written only after setAccessible, a non-null
     * value never needs further setup.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static AdsBannerItemPageBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerItemPageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerItemPageBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class becomes an Error, and the cache stays empty, so the next call
                // tries the lookup again.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // bind is static, so invoke disregards bindingClass as the receiver. A view of the
            // wrong type fails with an uncaught IllegalArgumentException.
            return (AdsBannerItemPageBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Rethrows what bind itself threw, without the reflection wrapper.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    /**
     * Forwards to bindView, so an existing view is bound and no layout is inflated.
     */
    public static AdsBannerItemPageBinding inflate(Object view) throws Throwable {
        return bindView(view);
    }
}

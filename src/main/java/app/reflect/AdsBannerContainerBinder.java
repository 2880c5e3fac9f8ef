/*
 * Calls the static bind(View) method of AdsBannerContainerBinding through reflection and returns
 * the new binding. The Method and the binding Class are looked up once, made accessible and cached
 * in static fields. inflate is a second entry point that takes the same path.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AdsBannerContainerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * @see AdsBannerContainerBinding
 */
public class AdsBannerContainerBinder {
    /**
     * Null until a lookup succeeds, which means a ClassNotFoundException leads to a retry on the
     * next call. It is assigned after setAccessible, so a cached value can be invoked directly.
     */
    private static Method bindMethod;
    private static Class bindingClass;

    public static AdsBannerContainerBinding bindView(Object view) throws Throwable {
        Class clazz = bindingClass;
        Method method = bindMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view.View");
                Class resultClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerContainerBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AdsBannerContainerBinding");
                method = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, resultClass);
                method.setAccessible(true);
                bindMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] arguments = new Object[1];
            arguments[0] = view;
            // invoke ignores bindingClass as the receiver because bind is static. A non-View
            // argument triggers an uncaught IllegalArgumentException.
            return (AdsBannerContainerBinding) method.invoke(bindingClass, arguments);
        } catch (InvocationTargetException e2) {
            // Unwraps the exception raised inside bind, so the caller sees it directly.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    /**
     * Delegates to bindView with the same argument, so it binds an existing view and inflates
     * nothing.
     */
    public static AdsBannerContainerBinding inflate(Object view) throws Throwable {
        return bindView(view);
    }
}

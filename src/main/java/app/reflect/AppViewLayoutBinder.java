/*
 * Reflectively calls bind(View) on FragmentAppViewLayoutBinding to obtain a binding for an
 * existing view, resolving the class and Method by name once and caching them in static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AppViewLayoutBinder {
    private static Class cachedClass = null;

    /**
     * Acts as the resolved flag: non-null means both class and method are ready to use.
     */
    private static Method cachedMethod = null;

    public static FragmentAppViewLayoutBinding bindAppViewLayout(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAppViewLayoutBinding");
                cachedClass = clazz;
                // Lookup key is the name bind, one View parameter and the binding class as return
                // type.
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // Passing the class as receiver means invoke ignores it when bind is static; view goes
            // through untyped.
            return (FragmentAppViewLayoutBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

/*
 * Inflates an AccessCodeHeaderListItemsBinding by calling its inflate(LayoutInflater, ViewGroup,
 * boolean) method through reflection. The first call resolves the Method and its declaring class
 * by name and caches both in static fields. Exceptions raised by inflate itself are rethrown as
 * their original cause, not wrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeHeaderBindingInflater {
    private static Class bindingClass;
    private static Method inflateMethod;

    public static AccessCodeHeaderListItemsBinding inflateBinding(Object inflater, Object parent, boolean attach) throws Throwable {

        Class clazz = bindingClass;
        Method m = inflateMethod;
        if (m == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding");
                m = ReflectUtil.findMethod(clazz,
                        "inflate",
                        new Class[]{FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE},
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AccessCodeHeaderListItemsBinding"));
                m.setAccessible(true);
                bindingClass = clazz;
                // Both fields are written only after setAccessible succeeds, so a cached Method is
                // always accessible. A failed lookup leaves them null and the next call retries.
                inflateMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The class object is passed as the receiver, which Method.invoke ignores when the
            // target is static. attach is autoboxed to Boolean for the varargs call and unboxed
            // again for the boolean parameter.
            return (AccessCodeHeaderListItemsBinding) m.invoke(clazz, inflater, parent, attach);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

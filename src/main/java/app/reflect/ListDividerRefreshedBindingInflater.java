/*
 * Invokes the inflate method of ListDividerRefreshedBinding through reflection, taking the
 * inflater and parent as plain Objects. The first call looks up the class and the method by name
 * and keeps them in static fields. Later calls only invoke the stored Method.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListDividerRefreshedBindingInflater {
    private static Class cachedClass;
    
    /**
     * Assigned only after setAccessible succeeds, so a failed lookup leaves it null and the next
     * call repeats the whole lookup.
     */
    private static Method cachedMethod;

    public static ListDividerRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Order must match the target signature: LayoutInflater, ViewGroup, then primitive
                // boolean, which Boolean.TYPE names rather than Boolean.class.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListDividerRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListDividerRefreshedBinding"),
                    "inflate",
                    parameterTypes,
                    returnType
                );
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ListDividerRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside inflate itself, so callers see it unwrapped.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

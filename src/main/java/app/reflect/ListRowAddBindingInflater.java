/*
 * Runs ListRowAddBinding's inflate method by reflection for callers that hold the inflater and
 * parent only as Objects. The lookup of class and method happens once, while the cached Method is
 * still null, and its result is reused on every later call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowAddBindingInflater {
    private static Class cachedClass;
    
    private static Method cachedMethod;

    public static ListRowAddBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // These types are resolved before the target class itself, so a missing platform
                // class fails the lookup before cachedClass is written.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddBinding"),
                    "inflate",
                    parameterTypes,
                    returnType
                );
                // Lets invoke reach the method even when it is not public.
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError, an unchecked Error, with the
                // original message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ListRowAddBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

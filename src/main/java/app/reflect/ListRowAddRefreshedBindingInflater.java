/*
 * Invokes inflate on ListRowAddRefreshedBinding through reflection, so the caller can pass the
 * LayoutInflater and ViewGroup as Objects. The class and Method are resolved on the first call,
 * stored in static fields, and reused on later ones.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowAddRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowAddRefreshedBindingInflater {
    private static Class cachedClass;
    
    /**
     * Only this field is tested to decide whether to look up again; cachedClass is reused as the
     * invoke target.
     */
    private static Method cachedMethod;

    public static ListRowAddRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The target's third parameter is a primitive boolean, named here by Boolean.TYPE.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowAddRefreshedBinding"),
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
            // attachToParent is boxed to fit the Object array and unboxed again by reflection.
            return (ListRowAddRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

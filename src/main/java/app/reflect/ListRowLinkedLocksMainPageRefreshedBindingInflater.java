/*
 * Calls the inflate method of ListRowLinkedLocksMainPageRefreshedBinding through reflection,
 * taking the inflater and parent as Objects and the attach flag as a boolean. The first call finds
 * the class and method and caches them; each later call just invokes the stored Method.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListRowLinkedLocksMainPageRefreshedBindingInflater {
    private static Class cachedClass;
    
    /**
     * Null means no lookup has completed yet; it is written last, after setAccessible.
     */
    private static Method cachedMethod;

    public static ListRowLinkedLocksMainPageRefreshedBinding inflate(Object inflater, Object parent, boolean attachToParent) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                    FunctionDelegateComparator.classForName("android.view.ViewGroup"), Boolean.TYPE};
                // The expected return type is given to findMethod alongside the name inflate and
                // the three parameter types.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding");
                method = ReflectUtil.findMethod(
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ListRowLinkedLocksMainPageRefreshedBinding"),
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
            return (ListRowLinkedLocksMainPageRefreshedBinding) method.invoke(cachedClass, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        } catch (InvocationTargetException e) {
            // Unwraps InvocationTargetException so an exception thrown by inflate reaches the
            // caller in its own type.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

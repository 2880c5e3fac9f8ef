/*
 * Calls ActivitySecurityWarningRefreshedBinding.inflate reflectively with a LayoutInflater, a
 * ViewGroup and a boolean, returning the new binding. The Method is found on the first call and
 * cached in static fields so later calls only invoke it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivitySecurityWarningRefreshedInflater {
    public static ActivitySecurityWarningRefreshedBinding inflateActivitySecurityWarningRefreshed(Object arg0, Object arg1, boolean arg2) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // Lookup runs only while the cache is empty; a thrown NoClassDefFoundError leaves it empty
        // for a later retry.
        if (m == null) {
            // ActivitySecurityWarningRefreshedBinding.inflate(arg0, arg1, arg2)
            try {
                Class<?> t1 = classForName("android.view.LayoutInflater");
                Class<?> t2 = classForName("android.view.ViewGroup");
                Class<?> t3 = boolean.class;
                Class<?> t4 = classForName("com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding");
                // Loads the binding class, records it in bindingClass, and searches it for inflate
                // with the three parameter types.
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivitySecurityWarningRefreshedBinding"),
                        "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The boolean arg2 is boxed into the varargs array and matched against the primitive
            // parameter.
            return (ActivitySecurityWarningRefreshedBinding) m.invoke(bindingClass, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

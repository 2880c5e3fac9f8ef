/*
 * Invokes ActivityLauncherRefreshedBinding.inflate(LayoutInflater, ViewGroup, boolean) by
 * reflection and returns the new binding. The class and Method are found on the first call and
 * stored in static fields, which later calls read without another lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityLauncherRefreshedInflater {
    /**
     * Declared throws Throwable, so exceptions raised inside inflate reach the caller unwrapped.
     */
    public static ActivityLauncherRefreshedBinding inflateActivityLauncherRefreshed(Object arg0, Object arg1, boolean arg2) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // ActivityLauncherRefreshedBinding.inflate(arg0, arg1, arg2)
            try {
                // LayoutInflater and ViewGroup are loaded first; if either is missing, the binding
                // class is never loaded.
                Class<?> t1 = classForName("android.view.LayoutInflater");
                Class<?> t2 = classForName("android.view.ViewGroup");
                Class<?> t3 = boolean.class;
                Class<?> t4 = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding"),
                        "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // bindingClass is assigned in the same lookup before bindingMethod, so it is non-null
            // whenever the cached Method is.
            return (ActivityLauncherRefreshedBinding) m.invoke(bindingClass, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

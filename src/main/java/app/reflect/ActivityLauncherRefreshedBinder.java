/*
 * Returns an ActivityLauncherRefreshedBinding for a View by calling the binding class's bind
 * method through reflection. The lookup runs until it succeeds once; from then on the Method
 * cached in a static field is invoked directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityLauncherRefreshedBinder {
    public static ActivityLauncherRefreshedBinding bindActivityLauncherRefreshed(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // ActivityLauncherRefreshedBinding.bind(arg0)
            try {
                // View is the single parameter type, so findMethod is asked for a one-argument
                // bind.
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityLauncherRefreshedBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                // Applied once, before caching, and kept by the same Method object for every later
                // invoke.
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ActivityLauncherRefreshedBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the caller sees bind's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

/*
 * Calls ActivityCohMainBinding.bind(View) reflectively to build a binding from an existing view.
 * The owning class and bind Method are cached in static fields, so classes are loaded by name only
 * until a lookup succeeds.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityCohMainBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityCohMainBinder {
    public static ActivityCohMainBinding bindActivityCohMain(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // ActivityCohMainBinding.bind(arg0)
            try {
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.ActivityCohMainBinding");
                // bindingClass is assigned inside the argument list, so it is set even if
                // findMethod then fails.
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityCohMainBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The class object is the receiver given to invoke; reflection ignores the receiver
            // when the target method is static.
            return (ActivityCohMainBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

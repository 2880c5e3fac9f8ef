/*
 * Builds an ActivityCohMainBinding by invoking the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection with the caller's three arguments. The resolved Method is
 * held in static fields, so repeated calls reuse it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityCohMainBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityCohMainInflater {
    public static ActivityCohMainBinding inflateActivityCohMain(Object arg0, Object arg1, boolean arg2) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // ActivityCohMainBinding.inflate(arg0, arg1, arg2)
            try {
                Class<?> t1 = classForName("android.view.LayoutInflater");
                Class<?> t2 = classForName("android.view.ViewGroup");
                // Primitive boolean.class, not Boolean, so the lookup matches a parameter declared
                // as boolean.
                Class<?> t3 = boolean.class;
                Class<?> t4 = classForName("com.telmetia.leopard.databinding.ActivityCohMainBinding");
                // findMethod receives the owner class, the name inflate, the three parameter types
                // and the binding class as its last argument.
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityCohMainBinding"),
                        "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The result is cast to ActivityCohMainBinding; a null result passes the cast
            // unchanged.
            return (ActivityCohMainBinding) m.invoke(bindingClass, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

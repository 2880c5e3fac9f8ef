/*
 * Wraps ActivityAutocompleteBinding.bind(View) in a reflective call and hands back the resulting
 * binding. After the first successful lookup the class and Method live in static fields, and each
 * later call goes straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityAutocompleteBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityAutocompleteBinder {
    public static ActivityAutocompleteBinding bindActivityAutocomplete(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        if (m == null) {
            // ActivityAutocompleteBinding.bind(arg0)
            try {
                // Each type is loaded by name; a ClassNotFoundException from any of these three
                // loads is caught below.
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.ActivityAutocompleteBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityAutocompleteBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg0 is typed Object; if it is not a View, invoke rejects it with
            // IllegalArgumentException, which is not caught here.
            return (ActivityAutocompleteBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

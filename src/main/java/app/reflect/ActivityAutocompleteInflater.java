/*
 * Produces an ActivityAutocompleteBinding by calling the binding class's three-argument inflate
 * reflectively, forwarding a LayoutInflater, a parent ViewGroup and a boolean. The Method is
 * looked up once and kept in static fields for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityAutocompleteBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityAutocompleteInflater {
    public static ActivityAutocompleteBinding inflateActivityAutocomplete(Object arg0, Object arg1, boolean arg2) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // First call only: resolves the types, then finds inflate with parameters (LayoutInflater,
        // ViewGroup, boolean).
        if (m == null) {
            // ActivityAutocompleteBinding.inflate(arg0, arg1, arg2)
            try {
                Class<?> t1 = classForName("android.view.LayoutInflater");
                Class<?> t2 = classForName("android.view.ViewGroup");
                Class<?> t3 = boolean.class;
                Class<?> t4 = classForName("com.telmetia.leopard.databinding.ActivityAutocompleteBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityAutocompleteBinding"),
                        "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                // Missing classes surface as NoClassDefFoundError; the cache stays empty and the
                // next call retries.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg2 is boxed to Boolean for invoke and unboxed again to match the primitive
            // parameter.
            return (ActivityAutocompleteBinding) m.invoke(bindingClass, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            // The exception raised inside inflate is rethrown directly, which the throws Throwable
            // clause allows.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

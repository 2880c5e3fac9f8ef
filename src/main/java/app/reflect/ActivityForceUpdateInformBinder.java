/*
 * Creates an ActivityForceUpdateInformBinding from a View by reflectively calling the binding
 * class's bind method. On the first call the View type and binding class are loaded by name and
 * the Method is cached; later calls reuse it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityForceUpdateInformBinder {
    public static ActivityForceUpdateInformBinding bindActivityForceUpdateInform(Object arg0) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // Tests the cached Method, not bindingClass, so a partly completed earlier lookup is
        // repeated in full.
        if (m == null) {
            // ActivityForceUpdateInformBinding.bind(arg0)
            try {
                Class<?> t1 = classForName("android.view.View");
                Class<?> t2 = classForName("com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding");
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding"),
                        "bind", new Class<?>[] { t1 }, t2);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                // The lookup's ClassNotFoundException is re-raised as NoClassDefFoundError,
                // keeping only its message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ActivityForceUpdateInformBinding) m.invoke(bindingClass, arg0);
        } catch (InvocationTargetException e) {
            // Rethrows the exception from bind itself rather than the InvocationTargetException
            // around it.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

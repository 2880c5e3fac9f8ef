/*
 * Reflectively calls ActivityForceUpdateInformBinding.inflate with a LayoutInflater, a ViewGroup
 * and a boolean, returning the binding it creates. The Method is resolved on first use and cached
 * in static fields for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.loader.FunctionDelegateComparator.classForName;
import static app.reflect2.ReflectUtil.findMethod;

public class ActivityForceUpdateInformInflater {
    public static ActivityForceUpdateInformBinding inflateActivityForceUpdateInform(Object arg0, Object arg1, boolean arg2) throws Throwable {
        Class<?> clazz = bindingClass;
        Method m = bindingMethod;
        // All four types must load before the Method is cached; a failure leaves bindingMethod
        // null.
        if (m == null) {
            // ActivityForceUpdateInformBinding.inflate(arg0, arg1, arg2)
            try {
                Class<?> t1 = classForName("android.view.LayoutInflater");
                Class<?> t2 = classForName("android.view.ViewGroup");
                Class<?> t3 = boolean.class;
                Class<?> t4 = classForName("com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding");
                // The binding class is loaded again here and stored in bindingClass, which invoke
                // later receives.
                m = findMethod(bindingClass = classForName("com.telmetia.leopard.databinding.ActivityForceUpdateInformBinding"),
                        "inflate", new Class<?>[] { t1, t2, t3 }, t4);
                m.setAccessible(true);
                bindingMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // arg0 and arg1 are typed Object; invoke checks them against LayoutInflater and
            // ViewGroup and throws IllegalArgumentException on a mismatch.
            return (ActivityForceUpdateInformBinding) m.invoke(bindingClass, arg0, arg1, arg2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

    private static Class<?> bindingClass;
    private static Method bindingMethod;
}

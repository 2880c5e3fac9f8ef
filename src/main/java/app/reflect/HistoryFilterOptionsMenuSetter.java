/*
 * Calls setHasOptionsMenu on a HistoryFilterFragment through reflection, passing the given flag.
 * The method is resolved once with a primitive boolean parameter and a void return, then cached in
 * a static field. Failures come back through rethrow with their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistoryFilterOptionsMenuSetter {

    private static Method setOptionsMenuMethod;
    private static Class filterFragmentClass;

    public static void setOptionsMenuEnabled(Object fragment, boolean enabled) {
        try {
            Method method = setOptionsMenuMethod;
            if (method == null) {
                try {
                    filterFragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment");

                    method = ReflectUtil.findMethod(filterFragmentClass, "setHasOptionsMenu",
                        new Class[]{boolean.class}, void.class);
                    method.setAccessible(true);
                    setOptionsMenuMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // enabled is boxed to a Boolean for invoke, which unboxes it again for the
                // primitive parameter.
                method.invoke(fragment, enabled);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

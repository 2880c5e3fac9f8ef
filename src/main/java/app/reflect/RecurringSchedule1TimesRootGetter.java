/*
 * Calls the no-argument getRootLayout method on a FragmentRecurringSchedule1TimesRefreshedBinding
 * instance via reflection and returns the LinearLayout. The Method is found by name on first use
 * and kept in a static field, and any failure is rethrown unchecked.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RecurringSchedule1TimesRootGetter {
    private static Class bindingClass;
    /**
     * Null until the first lookup completes without throwing.
     */
    private static Method rootMethod;

    public static LinearLayout getRoot(Object arg0) {
        try {
            final Class cachedClass = bindingClass;
            Method method = rootMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1TimesRefreshedBinding");
                    bindingClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getRootLayout", paramTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    // An unresolvable class surfaces as NoClassDefFoundError with the original
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{};
                // arg0 is the binding instance, and the result is cast to LinearLayout.
                return (LinearLayout) method.invoke(arg0, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is, checked or not.
        throw (T) thrown;
    }
}

/*
 * Calls the zero-argument getRootLayout method on a FragmentRecurringSchedule1DaysRefreshedBinding
 * instance through reflection and returns it as a LinearLayout. The Method is looked up by name
 * once and cached, and every throwable is rethrown unchecked.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RecurringSchedule1DaysRootGetter {
    private static Class bindingClass;
    /**
     * Null until a lookup succeeds, and any failure leaves it null so the next call tries again.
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
                    Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentRecurringSchedule1DaysRefreshedBinding");
                    bindingClass = ownerClass;
                    // The lookup asks for no parameters and a LinearLayout return type.
                    method = ReflectUtil.findMethod(ownerClass, "getRootLayout", paramTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{};
                // arg0 is the binding instance the getter runs on, and an empty argument array
                // matches its zero parameters.
                return (LinearLayout) method.invoke(arg0, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // getRoot declares no exceptions, so rethrow$ carries checked ones out unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Calls the no-argument getRootLinearLayout method on a FragmentPinRequiredBinding instance
 * through reflection and returns the LinearLayout it yields. The Method is resolved once by name
 * and kept in a static field, and any failure is rethrown unchecked.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PinRequiredRootGetter {
    private static Class bindingClass;
    /**
     * Null until the first lookup completes without throwing, so failures are retried on the next
     * call.
     */
    private static Method rootMethod;

    public static LinearLayout getRoot(Object arg0) {
        try {
            final Class cachedClass = bindingClass;
            Method method = rootMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the zero-argument overload.
                    Class[] paramTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    Class ownerClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentPinRequiredBinding");
                    bindingClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getRootLinearLayout", paramTypes, returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = new Object[]{};
                // arg0 is the binding instance the method runs on, and the result is cast to
                // LinearLayout.
                return (LinearLayout) method.invoke(arg0, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Routes any throwable, checked or not, out through rethrow$ because getRoot declares
            // none.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

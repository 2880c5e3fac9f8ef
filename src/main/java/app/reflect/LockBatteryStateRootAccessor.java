/*
 * Returns the root LinearLayout of a LockBatteryStateContainerRefreshedBinding instance by
 * reflectively calling its no-argument getRootLayout method on the object passed in. The Method is
 * resolved once and held in a static field, so later calls only invoke it. Checked exceptions from
 * the lookup or the call escape undeclared through sneaky.
 */
package app.reflect;

import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockBatteryStateRootAccessor {
    /**
     * Written by the lookup only; the invoke uses the binding argument, not this field.
     */
    private static Class bindingClass = null;
    /**
     * Null until getRootLayout has been found; a failed lookup keeps it null so the next call
     * tries again.
     */
    private static Method rootMethod = null;

    // Calls getRoot() on a LockBatteryStateContainerRefreshedBinding through a cached reflective lookup.
    public static LinearLayout getLockBatteryStateRoot(Object binding) {
        try {
            Class cachedClass = bindingClass;
            Method localRootMethod = rootMethod;
            if (localRootMethod == null) {
                try {
                    // An empty parameter array asks for the overload that takes no arguments.
                    Class[] paramsTypes = new Class[0];
                    Class methodReturnType = FunctionDelegateComparator.classForName("android.widget.LinearLayout");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockBatteryStateContainerRefreshedBinding");
                    localRootMethod = ReflectUtil.findMethod(bindingClass, "getRootLayout", paramsTypes, methodReturnType);
                    localRootMethod.setAccessible(true);
                    rootMethod = localRootMethod;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                    throw reflectionError;
                }
            }
            try {
                // If getRootLayout is an instance method, binding must be a non-null instance of
                // the binding class or Method.invoke throws.
                return (LinearLayout) localRootMethod.invoke(binding);
            } catch (InvocationTargetException e) {
                // Unwraps so callers get the exception getRootLayout itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables leave this method without a throws clause.
            throw sneaky(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}

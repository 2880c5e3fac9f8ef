/*
 * Binds an existing view to the Wi-Fi adapter question binding type through reflection. The first
 * call resolves the binding class and its bind(View) method by name, makes the method accessible
 * and stores both in static fields. Every later call reuses the stored method, and exceptions from
 * bind reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DoYouHaveWifiAdapterRefreshedBinder {
    private static Class bindingClass;

    /**
     * Stays null until lookup fully succeeds; its null check alone decides whether the lookup
     * runs.
     */
    private static Method bindMethod;

    public static com.telmetia.leopard.databinding.FragmentDoYouHaveWifiAdapterRefreshedBinding bind(Object p0) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android"
                        + "." + "view" + "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "."
                        + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDoYouHaveWifiAdapterRefreshedBinding");
                // Set before findMethod runs, because the search below reads this field.
                bindingClass = FunctionDelegateComparator.classForName("com" + "."
                        + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDoYouHaveWifiAdapterRefreshedBinding");
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                // Stored last, so a failed lookup leaves the cache empty and the next call
                // retries.
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                // The checked lookup failure becomes an unchecked error that keeps the missing
                // class name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // Method.invoke ignores the receiver for a static method; the one-element array
            // matches bind's single View parameter.
            return (com.telmetia.leopard.databinding.FragmentDoYouHaveWifiAdapterRefreshedBinding)localBindMethod.invoke(bindingClass, new Object[] { p0 });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception bind itself raised, not the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

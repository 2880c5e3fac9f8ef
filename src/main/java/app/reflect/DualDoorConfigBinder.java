/*
 * Binds an existing view to the dual door configuration binding type through reflection. On the
 * first call the binding class and its bind(View) method are resolved by name, made accessible and
 * stored in static fields. Later calls only invoke the stored method with the given view, and
 * exceptions from bind reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentDualDoorConfigBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DualDoorConfigBinder {
    private static Class bindingClass;
    /**
     * Stays null until lookup fully succeeds; its null check alone triggers resolution.
     */
    private static Method bindMethod;

    public static FragmentDualDoorConfigBinding bind(Object p0) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localBindMethod = bindMethod;


        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDualDoorConfigBinding");
                // Assigned before findMethod because the search below is made on this class.
                bindingClass = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDualDoorConfigBinding");
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                // Stored last, so a failure earlier in the block leaves the cache empty and the
                // next call retries.
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                // Turns the checked lookup failure into an unchecked error that keeps the missing
                // class name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // Method.invoke ignores the receiver for a static method; the one-element array
            // matches bind's single parameter.
            return (FragmentDualDoorConfigBinding)localBindMethod.invoke(bindingClass, new Object[]{p0});
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception bind itself raised.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

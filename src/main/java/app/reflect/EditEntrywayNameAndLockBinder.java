/*
 * Binds an existing view to the entryway name and lock editing binding type through reflection.
 * The first call resolves the binding class and its bind(View) method by name, makes the method
 * accessible and caches both in static fields. Each later call invokes the cached method with the
 * given view. A missing class becomes a NoClassDefFoundError, and an exception from bind is
 * rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEditEntrywayNameAndLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EditEntrywayNameAndLockBinder {

    private static Class bindingClass;

    /**
     * Remains null until every lookup step succeeds, so a failed lookup is retried on the next
     * call.
     */
    private static Method bindMethod;

    public static com.telmetia.leopard.databinding.FragmentEditEntrywayNameAndLockBinding bind(Object p0) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localBindMethod = bindMethod;
        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentEditEntrywayNameAndLockBinding");
                // Set before findMethod runs, because the search below is made on this class.
                bindingClass = (Class<?>) FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentEditEntrywayNameAndLockBinding");
                localBindMethod = ReflectUtil.findMethod(bindingClass, "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                // Stored only after setAccessible, so a cached method can be invoked directly.
                bindMethod = localBindMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                // The checked lookup failure becomes an unchecked error carrying the missing class
                // name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // For a static method invoke ignores the receiver; the view is wrapped to match the
            // single View parameter.
            return (FragmentEditEntrywayNameAndLockBinding)localBindMethod.invoke(bindingClass, new Object[] { p0 });
        } catch (InvocationTargetException invocationTargetException) {
            // Callers see the exception bind itself threw, not the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}

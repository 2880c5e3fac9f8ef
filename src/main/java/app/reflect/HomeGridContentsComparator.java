/*
 * Calls areContentsTheSame on a HomeGridAdapterDataDiffUtil instance by reflection to compare two
 * HomeGridAdapterData values, and returns its boolean. The class and the two-parameter Method are
 * resolved on the first call and kept in static fields. An exception from the comparison is
 * unwrapped and rethrown through sneakyThrow, so the method declares no checked exceptions.
 * HomeGridDiffUtilFactory can supply the receiver instance.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeGridContentsComparator {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean areHomeGridContentsTheSame(Object $this,
            Object oldData, Object newData) {
        try {
            // Lookup method
            Class targetClass = HomeGridContentsComparator.targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Both parameter slots use the same type, so the lookup describes a method
                    // that takes two HomeGridAdapterData values.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.HomeGridAdapterData"),
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.home.ui.HomeGridAdapterData")
                    };
                    Class returnType = Boolean.TYPE;

                    targetClass = HomeGridContentsComparator.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.HomeGridAdapterDataDiffUtil");
                    method = ReflectUtil.findMethod(targetClass, "areContentsTheSame",
                            paramTypes, returnType);
                    // Without setAccessible, invoke could fail on a non-public method.
                    method.setAccessible(true);

                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // oldData and newData are passed in the order given. Each must be a
                // HomeGridAdapterData or null, or invoke throws IllegalArgumentException.
                return (Boolean) method.invoke($this, oldData, newData);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the target's checked exceptions escape unwrapped.
        throw (T) thrown;
    }
}

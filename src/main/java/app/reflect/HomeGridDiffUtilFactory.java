/*
 * Creates HomeGridAdapterDataDiffUtil instances through its declared no-argument constructor,
 * found by reflection. The Constructor is resolved once, made accessible and cached in a static
 * field, so later calls only run newInstance. An exception thrown by the constructor is unwrapped
 * from InvocationTargetException and rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.adapter.diffutil.HomeGridAdapterDataDiffUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeGridDiffUtilFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static HomeGridAdapterDataDiffUtil createHomeGridDiffUtil() {
        try {
            // Create the instance
            Constructor method = targetConstructor;
            if (method == null) {
                try {
                    Class targetClass = HomeGridDiffUtilFactory.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.HomeGridAdapterDataDiffUtil");

                    // getDeclaredConstructor with no types selects the no-argument constructor,
                    // including a non-public one. A NoSuchMethodException here reaches the outer
                    // catch as it is.
                    method = targetClass.getDeclaredConstructor();
                    method.setAccessible(true);

                    targetConstructor = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call returns a new instance.
                return (HomeGridAdapterDataDiffUtil) method.newInstance();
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
        // The erased cast rethrows checked throwables without wrapping them.
        throw (T) thrown;
    }
}

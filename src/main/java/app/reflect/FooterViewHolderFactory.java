/*
 * Builds FooterViewHolder instances through a declared one-argument constructor that takes a
 * LockHistoryFooterRefreshedBinding, found by reflection. The Constructor is looked up once, made
 * accessible and cached in a static field, so later calls only run newInstance. An exception
 * thrown by the constructor is unwrapped and rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.adapter.history.FooterViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FooterViewHolderFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static FooterViewHolder createFooterViewHolder(Object binding) {
        try {
            // Create the instance
            Constructor method = targetConstructor;
            if (method == null) {
                try {
                    Class targetClass = FooterViewHolderFactory.targetClass =
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.history.FooterViewHolder");

                    Class paramType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockHistoryFooterRefreshedBinding");
                    // getDeclaredConstructor also finds non-public constructors. If none matches,
                    // its NoSuchMethodException reaches the outer catch and is rethrown as it is.
                    method = targetClass.getDeclaredConstructor(paramType);
                    method.setAccessible(true);

                    targetConstructor = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // binding must be an instance of the parameter type, or newInstance throws
                // IllegalArgumentException.
                return (FooterViewHolder) method.newInstance(binding);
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
        throw (T) thrown;
    }
}

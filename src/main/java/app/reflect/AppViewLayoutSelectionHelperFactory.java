/*
 * Creates AppViewLayoutSelectionHelper instances through their no-argument constructor, found by
 * reflection on first use and cached in a static field. setAccessible lets it call a constructor
 * that is not public. Failures, including NoSuchMethodException when no such constructor exists,
 * pass out unchecked through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AppViewLayoutSelectionHelperFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static AppViewLayoutSelectionHelper createSelectionHelper() {
        try {
            Constructor targetConst = targetConstructor;

            if (targetConst == null) {
                try {
                    Class targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.AppViewLayoutSelectionHelper");
                    targetClass = targetClz;

                    targetConst = targetClz.getDeclaredConstructor();

                    targetConst.setAccessible(true);
                    targetConstructor = targetConst;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Each call builds a new instance; an exception thrown by the constructor arrives
                // wrapped in InvocationTargetException and is unwrapped below.
                return (AppViewLayoutSelectionHelper) targetConst.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

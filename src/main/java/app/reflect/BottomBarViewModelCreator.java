/*
 * Builds BottomBarViewModel objects by reflection through their no-argument constructor. The
 * constructor is found on the first call, made accessible and cached, so later calls only run
 * newInstance. Constructor exceptions are unwrapped from InvocationTargetException, and every
 * failure, including a missing constructor, is thrown on unchecked via rethrow.
 */
package app.reflect;

import com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BottomBarViewModelCreator {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static BottomBarViewModel createBottomBarViewModel() {
        try {
            Constructor targetConst = targetConstructor;

            if (targetConst == null) {
                try {
                    Class targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModel");
                    targetClass = targetClz;

                    // getDeclaredConstructor with no types finds only the no-argument constructor,
                    // whatever its visibility, and throws NoSuchMethodException if there is none.
                    targetConst = targetClz.getDeclaredConstructor();

                    targetConst.setAccessible(true);
                    targetConstructor = targetConst;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A fresh view model is made on every call; nothing caches instances.
                return (BottomBarViewModel) targetConst.newInstance();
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

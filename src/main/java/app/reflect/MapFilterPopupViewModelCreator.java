/*
 * Builds a new map filter popup view model by calling its no-argument constructor through
 * reflection; because of setAccessible this also reaches a non-public constructor. The constructor
 * is looked up once and stored in targetConstructor. newMapFilterPopupViewModel is only another
 * entry point to createViewModel.
 */
package app.reflect;

import com.telmetia.leopard.view_model.map.MapFilterPopupViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

// Reflective call of the no-argument MapFilterPopupViewModel constructor; the constructor is looked up once and cached.
public class MapFilterPopupViewModelCreator {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static MapFilterPopupViewModel createViewModel() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.MapFilterPopupViewModel");

                    // getDeclaredConstructor throws NoSuchMethodException if no no-argument
                    // constructor exists; that reaches the outer catch and is rethrown unchanged.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // An exception thrown by the constructor arrives wrapped in
                // InvocationTargetException and is unwrapped below; an InstantiationException for
                // an abstract class goes to the outer catch instead.
                return (MapFilterPopupViewModel) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static MapFilterPopupViewModel newMapFilterPopupViewModel() {
        return createViewModel();
    }
}

/*
 * Creates a new view model factory on each call by invoking its no-argument constructor
 * reflectively; the Constructor is found once and cached. The result is cast to the directly
 * imported factory type, and exceptions leave through rethrow without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.view_model.map.NoMappedHomesViewModelFactory;

import java.lang.reflect.Constructor;

import static app.loader.FunctionDelegateComparator.classForName;

public class NoMappedHomesViewModelFactoryCreator {
    private static Class cachedClass = null;
    private static Constructor cachedConstructor = null;
    public static NoMappedHomesViewModelFactory newNoMappedHomesViewModelFactory() {
        try {
            if (cachedConstructor == null) {
                try {
                    cachedClass = classForName("com.telmetia.leopard.view_model.map.NoMappedHomesViewModelFactory");
                    // getDeclaredConstructor also finds a non-public constructor, and
                    // setAccessible lets newInstance call it; a missing one throws
                    // NoSuchMethodException, rethrown unchanged.
                    Constructor<?> constructor = cachedClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (NoMappedHomesViewModelFactory) cachedConstructor.
                    newInstance();
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwrapping gives the caller the constructor's own exception.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

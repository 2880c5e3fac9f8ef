/*
 * Builds a new RefreshDeviceUseCase through its declared no-argument constructor, even if that
 * constructor is not public. The first call resolves the constructor and caches it in a static
 * field. Every call then runs newInstance and casts the result, and any error keeps its own type
 * through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.RefreshDeviceUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class RefreshDeviceUseCaseFactory {

    private static Constructor useCaseConstructor;
    private static Class useCaseClass;

    public static RefreshDeviceUseCase createRefreshDeviceUseCase() {
        try {
            Constructor constructor = useCaseConstructor;
            if (constructor == null) {
                try {
                    useCaseClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.RefreshDeviceUseCase");
                    // getDeclaredConstructor with no types matches only the zero-parameter
                    // constructor. If there is none, NoSuchMethodException escapes even though the
                    // method declares no checked exceptions.
                    constructor = useCaseClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    useCaseConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = constructor.newInstance();
                return (RefreshDeviceUseCase) result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws the given throwable as is, even when it is a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

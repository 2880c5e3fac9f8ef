/*
 * Builds a new instance of the latest-firmware use case on each call by reflectively invoking its
 * no-argument constructor. The constructor is found once through
 * FunctionDelegateComparator.classForName, made accessible and cached in a static field. Lookup
 * errors, construction errors and the exceptions the constructor throws all reach the caller
 * unwrapped through sneakyThrow, without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LatestFirmwareUseCaseLoader {
    /**
     * Class found on the first successful call, stored next to the constructor cache.
     */
    private static Class loadedClass;
    private static Constructor cachedConstructor;

    public static GetLatestFirmwareUseCase createLatestFirmwareUseCase() {
        try {
            Constructor constructor = cachedConstructor;
            // A null cache means that no earlier call has finished the lookup, so resolution runs
            // again until one call succeeds.
            if (constructor == null) {
                try {
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase");
                    loadedClass = classForName;
                    // Needs a zero-argument constructor; without one, getDeclaredConstructor
                    // throws NoSuchMethodException, which the outer catch rethrows.
                    constructor = classForName.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // A ClassNotFoundException becomes an unchecked NoClassDefFoundError that
                    // carries the same message.
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // Each call returns a new object; only the constructor is cached, never an
                // instance.
                return (GetLatestFirmwareUseCase) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // The constructor's own exception is rethrown in place of the reflective wrapper.
                Throwable cause = e.getCause();
                throw cause;
            } catch (IllegalAccessException e) {
                Throwable cause = e.getCause();
                throw cause;
            }
        } catch (Throwable throwable) {
            // Rethrows unchanged whatever escaped above, so callers see the original exception
            // type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the throwable is rethrown as it is; the return
        // type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

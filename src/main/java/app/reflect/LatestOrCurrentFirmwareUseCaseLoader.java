/*
 * Returns a new instance of the latest-or-current firmware use case on each call, made through its
 * no-argument constructor by reflection. On the first call the class is found by name, its
 * declared constructor is made accessible and then stored in static fields. Every later call
 * reuses that constructor. Every Throwable raised on the way, including those thrown by the
 * constructor itself, is rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LatestOrCurrentFirmwareUseCaseLoader {
        /**
         * Class resolved along with the constructor on the first successful call.
         */
        private static Class loadedClass;
        /**
         * Stays null until one lookup completes, and is reused by every later call.
         */
        private static Constructor cachedConstructor;
    public static GetLatestOrCurrentFirmwareUseCase createLatestOrCurrentFirmwareUseCase() {
        try {
            Constructor constructor = cachedConstructor;
            // Runs the lookup only while nothing is cached; a call that fails before caching
            // leaves the next call to retry.
            if (constructor == null) {
                try {
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase");
                    loadedClass = classForName;
                    constructor = classForName.getDeclaredConstructor();
                    // Opens a constructor that may not be public, so that newInstance does not
                    // reject it.
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // Reports a missing class as NoClassDefFoundError, an unchecked error, so it
                    // can pass through the Throwable catch.
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                // The cast matches the class looked up by name above, so the object built is
                // returned under the imported type.
                return (GetLatestOrCurrentFirmwareUseCase) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // Unwraps the constructor's exception so callers get the original failure and not
                // the reflection wrapper.
                Throwable cause = e.getCause();
                throw cause;
            } catch (IllegalAccessException e) {
                Throwable cause = e.getCause();
                throw cause;
            }
        } catch (Throwable throwable) {
            // Rethrows any failure, checked or not, without declaring it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable passes through unchanged; the unused
        // RuntimeException return type lets call sites end in throw.
        throw (T) thrown;
    }
}

/*
 * Creates instances of the firmware use case named below through reflection, using its no-argument
 * constructor. The first call finds the class through FunctionDelegateComparator.classForName,
 * opens the declared constructor and stores it in a static field, and later calls go straight to
 * newInstance. Any failure from the lookup or from the constructor reaches the caller unwrapped
 * through sneakyThrow, so the public method declares no checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LatestFirmwareForAssociatedDeviceUseCaseLoader {
        /**
         * Holds the class found on the first successful call; it is written together with the
         * cached constructor.
         */
        private static Class loadedClass;
        private static Constructor cachedConstructor;
    public static GetLatestFirmwareForAssociatedDeviceUseCase createLatestFirmwareForAssociatedDeviceUseCase() {
        try {
            // Copies the cache into a local so that the rest of the call works with a single
            // constructor reference.
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase");
                    loadedClass = classForName;
                    // getDeclaredConstructor also finds a non-public constructor, and
                    // setAccessible on the next line lets newInstance call it.
                    constructor = classForName.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    // The cache is filled only after setAccessible succeeds, so a failed lookup
                    // leaves it null and the next call tries again.
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // Turns a missing class into the unchecked error the JVM raises for classes
                    // absent at run time, and keeps the original message.
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            try {
                return (GetLatestFirmwareForAssociatedDeviceUseCase) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside the constructor so callers see it as if they
                // had written new directly.
                Throwable cause = e.getCause();
                throw cause;
            } catch (IllegalAccessException e) {
                Throwable cause = e.getCause();
                throw cause;
            }
        } catch (Throwable throwable) {
            // Catches everything thrown above, including the unwrapped cause, and rethrows it
            // unchanged without a checked declaration.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

}

/*
 * Builds a new RegisterDeviceSettingsUseCase through its declared no-argument constructor, using
 * reflection. The constructor is looked up and made accessible on the first call, then cached
 * statically, so later calls go straight to newInstance. Each call returns a distinct instance.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class RegisterDeviceSettingsUseCaseFactory {

    /**
     * Stays null until a lookup completes. Concurrent first calls may each run the lookup.
     */
    private static Constructor useCaseConstructor;
    private static Class useCaseClass;

    public static RegisterDeviceSettingsUseCase createRegisterDeviceSettingsUseCase() {
        try {
            Constructor constructor = useCaseConstructor;
            if (constructor == null) {
                try {
                    useCaseClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase");
                    constructor = useCaseClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    useCaseConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = constructor.newInstance();
                return (RegisterDeviceSettingsUseCase) result;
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
        // Because the cast to T is erased, the original throwable object is what gets thrown,
        // keeping its type and stack trace.
        throw (T) t;
    }
}

/*
 * Builds a new FetchLinkedDeviceUseCase through its declared no-argument constructor, which
 * setAccessible lets it call even when that constructor is not public. The constructor is looked
 * up on the first call and cached in a static field. Every later call only runs newInstance and
 * returns a fresh object.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FetchLinkedDeviceUseCaseFactory {

    private static Constructor useCaseConstructor;
    private static Class useCaseClass;

    public static FetchLinkedDeviceUseCase createFetchLinkedDeviceUseCase() {
        try {
            Constructor constructor = useCaseConstructor;
            if (constructor == null) {
                try {
                    useCaseClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase");
                    // A missing no-argument constructor raises NoSuchMethodException. The outer
                    // catch rethrows it unchanged, even though the method declares no checked
                    // exceptions.
                    constructor = useCaseClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    useCaseConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object result = constructor.newInstance();
                return (FetchLinkedDeviceUseCase) result;
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor is unwrapped, so the caller sees it
                // directly.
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

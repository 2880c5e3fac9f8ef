/*
 * Creates a SettingsViewModel through its no-argument declared constructor, found by class name at
 * run time. The first call resolves the class, makes the constructor accessible and caches it in a
 * static field. Every later call only calls newInstance, so each returns a fresh instance. Any
 * exception is rethrown unchanged through throwSneaky.
 */
package app.reflect;

import com.telmetia.leopard.view_model.settings.SettingsViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SettingsViewModelCreator {

    private static Constructor targetConstructor;

    private static Class targetClass;

    public static SettingsViewModel createSettingsViewModel() {
        try {
            try {
                if(targetConstructor == null) {
                    Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.SettingsViewModel");

                    targetClass = className;
                    // getDeclaredConstructor also finds a non-public constructor, and
                    // setAccessible allows newInstance to call it. The local shadows the static
                    // field, so the qualified assignment below is what fills the cache.
                    Constructor<?> targetConstructor = className.getDeclaredConstructor();
                    targetConstructor.setAccessible(true);
                    SettingsViewModelCreator.targetConstructor = targetConstructor;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (SettingsViewModel) targetConstructor.newInstance();

            } catch (InvocationTargetException e) {
                // Rethrows the constructor's own exception instead of the reflection wrapper.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The NoClassDefFoundError from a failed lookup also passes through here unchanged.
            throw throwSneaky(throwable);
        }

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException throwSneaky(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

/*
 * Builds a fresh FirmwareUpdateProgressFragment on each call. The constructor is found and made
 * accessible on the first call, then cached in a static field, so later calls skip the lookup. Any
 * failure, such as a missing constructor or an exception from the constructor body, is rethrown
 * with its own type.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Factory to create FirmwareUpdateProgressFragment through its declared no-arg constructor.
 */
public class FirmwareUpdateProgressFragmentFactory {

    private static Constructor fragmentConstructor;
    private static Class fragmentClass;

    public static FirmwareUpdateProgressFragment createFirmwareUpdateProgressFragment() {
        try {
            Constructor constructor = fragmentConstructor;
            if (constructor == null) {
                try {
                    fragmentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment");
                    constructor = fragmentClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    fragmentConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // newInstance with no arguments matches the zero-parameter constructor. An
                // abstract class would make it throw InstantiationException, which rethrow passes
                // on.
                Object result = constructor.newInstance();
                return (FirmwareUpdateProgressFragment) result;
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

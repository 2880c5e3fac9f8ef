/*
 * Builds a new lock Wi-Fi config status fragment on each call by invoking its no-argument
 * constructor through reflection. The constructor is found by class name on first use, made
 * accessible and cached in a static field. The method declares throws Throwable, and an exception
 * thrown inside the constructor reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusFragmentFactory {
    /**
     * Fragment class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Constructor cachedConstructor;

    public static LockWifiConfigStatusFragment createLockWifiConfigStatusFragment() throws Throwable {
        Constructor constructor = cachedConstructor;
        // Runs the lookup only while nothing is cached; after that only newInstance runs.
        if (constructor == null) {
            try {
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classForName;
                // Requires a zero-argument constructor; without one, NoSuchMethodException
                // propagates through the throws clause.
                constructor = classForName.getDeclaredConstructor();
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // Reports a missing class as an unchecked NoClassDefFoundError with the same
                // message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // Only the constructor is cached, so every call returns a fresh fragment.
            return (LockWifiConfigStatusFragment) constructor.newInstance();
        } catch (InvocationTargetException e) {
            // Rethrows the constructor's own exception in place of the reflective wrapper.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }
}

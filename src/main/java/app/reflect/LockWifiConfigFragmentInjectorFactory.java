/*
 * Builds a members injector for the lock Wi-Fi config fragment by reflection, passing two provider
 * objects to its two-argument constructor. newMembersInjector resolves that constructor on first
 * use and caches it in a static field, and create forwards to it with the same arguments. Failures
 * are not wrapped in unchecked exceptions here: both methods declare throws Throwable and pass the
 * constructor's own exception straight through.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LockWifiConfigFragmentInjectorFactory {
    /**
     * Injector class found by name on the first successful lookup.
     */
    private static Class loadedClass;
    private static Constructor cachedConstructor;

    public static LockWifiConfigFragment_MembersInjector newMembersInjector(Object viewModelProvider, Object schedulerProvider) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class classForName = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment_MembersInjector");
                loadedClass = classForName;
                // Both parameters are looked up as dagger.internal.Provider, so the constructor
                // must take exactly two of them in this order; any other signature makes
                // getDeclaredConstructor throw NoSuchMethodException.
                Class[] params = new Class[2];
                params[0] = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                params[1] = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                constructor = classForName.getDeclaredConstructor(params);
                constructor.setAccessible(true);
                // Stored only after all three class lookups and setAccessible have succeeded, so a
                // partial failure leaves the cache empty.
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // Reports a missing class, either the injector or Provider, as an unchecked
                // NoClassDefFoundError.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The arguments are typed Object; newInstance checks them against the Provider
            // parameters at call time and throws IllegalArgumentException if they do not match.
            return (LockWifiConfigFragment_MembersInjector) constructor.newInstance(viewModelProvider, schedulerProvider);
        } catch (InvocationTargetException e) {
            // Rethrows the constructor's own exception in place of the reflective wrapper.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }

    /**
     * Gives the same result as newMembersInjector for the same arguments, and each call builds a
     * new injector.
     */
    public static LockWifiConfigFragment_MembersInjector create(Object viewModelProvider, Object schedulerProvider) throws Throwable {
        return newMembersInjector(viewModelProvider, schedulerProvider);
    }
}

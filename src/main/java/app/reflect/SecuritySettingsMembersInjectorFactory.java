package app.reflect;

import com.telmetia.leopard.ui.activities.ActivitySecuritySettings_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflection wrapper for the ActivitySecuritySettings_MembersInjector constructor
 * taking two dagger.internal.Provider arguments.
 *
 * The Constructor is looked up once and cached in a static field.
 */
public class SecuritySettingsMembersInjectorFactory {
    /**
     * Unlike the method wrappers, there is no outer catch here; failures surface through the
     * throws Throwable clause.
     */
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    /**
     * @param sharedPrefInstanceProvider First Dagger Provider
     * @param realmInstanceProvider Second Dagger Provider
     * @return New ActivitySecuritySettings_MembersInjector instance
     * @throws Throwable if the lookup or the constructor invocation fails
     */
    public static ActivitySecuritySettings_MembersInjector newMembersInjector(Object sharedPrefInstanceProvider, Object realmInstanceProvider) throws Throwable {
        Class clazz = cachedClass;
        Constructor constructor = cachedConstructor;

        // Lazy load Constructor on first invocation
        if (constructor == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ActivitySecuritySettings_MembersInjector");
                // Both constructor parameters have the same Provider type, so the same name is
                // looked up twice.
                Class providerClass1 = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                Class providerClass2 = FunctionDelegateComparator.classForName("dagger.internal.Provider");

                // getDeclaredConstructor also finds non-public constructors. If none matches,
                // NoSuchMethodException propagates as a checked exception, and nothing is cached,
                // so the lookup is retried.
                constructor = clazz.getDeclaredConstructor(providerClass1, providerClass2);

                // Skip Java access checks
                constructor.setAccessible(true);

                // Cache for subsequent calls
                cachedClass = clazz;
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // Only the message is kept; the cause is not attached.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // Invoke the constructor, unwrapping the reflective exceptions
        try {
            // The two providers are passed in declaration order. A mismatched type makes
            // newInstance throw IllegalArgumentException.
            return (ActivitySecuritySettings_MembersInjector) constructor.newInstance(sharedPrefInstanceProvider, realmInstanceProvider);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

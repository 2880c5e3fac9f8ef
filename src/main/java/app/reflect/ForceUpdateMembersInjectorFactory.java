package app.reflect;

import com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflection wrapper for the ForceUpdateInformActivity_MembersInjector constructor
 * taking two dagger.internal.Provider arguments.
 *
 * The Constructor is looked up once and cached in a static field.
 */
public class ForceUpdateMembersInjectorFactory {

    /**
     * Cached Class object for ForceUpdateInformActivity_MembersInjector
     */
    private static Class cachedClass;

    /**
     * Cached Constructor object for ForceUpdateInformActivity_MembersInjector(Provider, Provider)
     */
    private static Constructor cachedConstructor;

    /**
     * @param sharedPrefInstanceProvider First Dagger Provider
     * @param realmInstanceProvider Second Dagger Provider
     * @return New ForceUpdateInformActivity_MembersInjector instance
     */
    public static ForceUpdateInformActivity_MembersInjector newMembersInjector(Object sharedPrefInstanceProvider, Object realmInstanceProvider) throws Throwable {
        // There is no outer catch here. Lookup and construction failures, including checked ones,
        // leave through throws Throwable.
        Class clazz = cachedClass;
        Constructor constructor = cachedConstructor;

        // Lazy load Class and Constructor objects on first invocation
        if (constructor == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_MembersInjector");

                // Both parameters have the same Provider type, so the same name is resolved twice.
                Class param1Class = FunctionDelegateComparator.classForName("dagger.internal.Provider");
                Class param2Class = FunctionDelegateComparator.classForName("dagger.internal.Provider");

                // getDeclaredConstructor also matches non-public constructors.
                // NoSuchMethodException is thrown if no Provider, Provider constructor exists, and
                // nothing is cached then.
                constructor = clazz.getDeclaredConstructor(
                    param1Class, param2Class
                );

                // Skip Java access checks
                constructor.setAccessible(true);

                // Cache for subsequent calls
                cachedClass = clazz;
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // The ClassNotFoundException message is kept, but the exception itself is not
                // attached as the cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // Invoke the constructor, unwrapping the reflective exceptions
        try {
            // Arguments go in declaration order. A value of the wrong type makes newInstance throw
            // IllegalArgumentException, and an exception thrown by the constructor reaches the
            // caller unwrapped.
            return (ForceUpdateInformActivity_MembersInjector) constructor.newInstance(sharedPrefInstanceProvider, realmInstanceProvider);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

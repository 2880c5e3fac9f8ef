/*
 * Builds the splash activity's members injector by reflectively calling its constructor that takes
 * two dagger.internal.Provider arguments. The constructor is resolved once on the class loaded by
 * name, made accessible, and cached. The method declares throws Throwable, so failures propagate
 * directly.
 */
package app.reflect;

import com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SplashActivityInjectorFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    /**
     * The two providers are passed to the constructor in the order given, first then second.
     */
    public static SchlageSplashActivity_MembersInjector newSplashActivityMembersInjector(Object firstProvider, Object secondProvider) throws Throwable {
        Constructor each = cachedConstructor;
        // An uncached constructor triggers the lookup; if it fails, nothing is cached and the next
        // call retries.
        if (each == null) {
            try {
                // Both parameter types are dagger.internal.Provider, loaded by name, so the lookup
                // matches the two-Provider constructor.
                each = (cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector"))
                        .getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"),
                        FunctionDelegateComparator.classForName("dagger.internal.Provider"));
                each.setAccessible(true);
                cachedConstructor = each;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each call creates a new injector; only the Constructor is reused.
            return (SchlageSplashActivity_MembersInjector) each.newInstance(new Object[]{firstProvider, secondProvider});
        } catch (InvocationTargetException e) {
            // Unwrapping lets the constructor's own exception reach the caller.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Creates an injector object by calling its two-argument constructor reflectively, caching the
 * Constructor after the first successful lookup. Unlike its neighbours it has no rethrow helper;
 * it declares throws Throwable, so callers must handle or declare it.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.map.MapFragment_MembersInjector;

import java.lang.reflect.Constructor;

import static app.loader.FunctionDelegateComparator.classForName;

public class MapFragmentMembersInjectorFactory {
    private static Class cachedClass = null;
    private static Constructor cachedConstructor = null;
    public static MapFragment_MembersInjector newMapFragmentMembersInjector(Object obj, Object obj2) throws java.lang.Throwable {
        if (cachedConstructor == null) {
            try {
                cachedClass = classForName("com.telmetia.leopard.ui.fragments.map.MapFragment_MembersInjector");
                // Both parameters are the provider class loaded by name; obj and obj2 must be
                // instances of it or null.
                Constructor<?> constructor = cachedClass.getDeclaredConstructor(
                    classForName("dagger.internal.Provider"),
                    classForName("dagger.internal.Provider")
                );
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (MapFragment_MembersInjector) cachedConstructor.newInstance(
                (obj),
                (obj2)
            );
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The constructor's own exception reaches the caller unwrapped.
            throw e.getCause();
        } catch (java.lang.IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

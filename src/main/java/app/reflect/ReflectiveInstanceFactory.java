/*
 * Creates a new logback EnsureExceptionHandling object on each call through its declared
 * no-argument constructor. The first call loads the class, fetches that constructor, makes it
 * accessible and caches it in a static field. Later calls reuse the cached Constructor and only
 * instantiate.
 */
package app.reflect;

import ch.qos.logback.classic.pattern.EnsureExceptionHandling;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ReflectiveInstanceFactory {
    /**
     * Null until the first lookup succeeds; getDeclaredConstructor also finds a non-public
     * constructor, which setAccessible then opens.
     */
    private static Constructor constructor;

    private static Class instanceClass;

    public static EnsureExceptionHandling createInstance() throws Throwable {
        Constructor loadedConstructor = constructor;
        if (loadedConstructor == null) {
            try {
                instanceClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.EnsureExceptionHandling");
                loadedConstructor = instanceClass.getDeclaredConstructor();
                loadedConstructor.setAccessible(true);
                constructor = loadedConstructor;
            } catch (ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // Each call returns a distinct new object, since only the Constructor is cached and
            // not the instance.
            return (EnsureExceptionHandling)loadedConstructor.newInstance();
        } catch (InvocationTargetException itEx) {
            // Passes on whatever the constructor itself threw, not the reflective wrapper.
            throw itEx.getCause();
        } catch (IllegalAccessException iaEx) {
            throw iaEx.getCause();
        }
    }
}

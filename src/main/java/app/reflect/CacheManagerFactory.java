/*
 * Builds new cache manager instances through the class's declared no-argument constructor, which
 * is looked up reflectively once and kept in a static field. setAccessible lets a non-public
 * constructor be used.
 */
package app.reflect;

import com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CacheManagerFactory {
    private static Constructor targetConstructor;
    private static Class targetClass;

    public static SensePeripheralCacheManager create()
        throws Throwable {
        Constructor ctor = targetConstructor;
        if (ctor == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");
                targetClass = loadedClass;
                // getDeclaredConstructor throws NoSuchMethodException if no zero-argument
                // constructor is declared, and that checked exception leaves through the throws
                // Throwable clause.
                ctor = loadedClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                targetConstructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return ((SensePeripheralCacheManager) ctor.newInstance());
        } catch (InvocationTargetException ite) {
            // If the constructor throws, that exception surfaces here in place of
            // InvocationTargetException.
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }
}

/*
 * Creates a new cache manager object on every call by running its no-argument constructor through
 * reflection. The constructor is looked up once and kept in a static field for later calls. Any
 * failure reaches the caller directly, because the method declares Throwable.
 */
package app.reflect;

import com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AccessCodeCacheManagerFactory {
    /**
     * Set together with the constructor on the first lookup. Cached calls read only
     * cachedConstructor.
     */
    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    public static AccessCodeCacheManager createAccessCodeCacheManager ()
            throws Throwable
    {
        // Stays null until a lookup succeeds, so a failed lookup is tried again on the next call.
        Constructor c = cachedConstructor;

        if (c == null)
        {
            try
            {
                Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");

                targetClass = callingClass;
                c = targetClass.getDeclaredConstructor();
                // Lets a constructor that is not public be called; without this, newInstance on a
                // private constructor throws IllegalAccessException.
                c.setAccessible(true);
                cachedConstructor = c;
            }
            catch (ClassNotFoundException cnf)
            {
                throw new NoClassDefFoundError(cnf.getMessage());
            }

        }

        try
        {
            return (AccessCodeCacheManager)c.newInstance();
        }
        catch (InvocationTargetException ite)
        {
            // Unwraps the reflection wrapper so the caller sees the exception the constructor
            // itself threw.
            throw ite.getCause();
        }
        catch (IllegalAccessException ia)
        {
            throw ia.getCause();
        }
    }
}

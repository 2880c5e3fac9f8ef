/*
 * Creates a secret key factory through its constructor that takes one String, forwarding the
 * caller's argument as is. The constructor is found once by reflection, made accessible and cached
 * statically, so later calls only run newInstance. create is an alias for
 * createSecretKeySpecFactory. Checked exceptions escape unwrapped through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.SecretKeySpecFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SecretKeySpecFactoryProvider {
    private static Class targetClass = null;
    /**
     * Null until a String constructor has been found; a failed lookup leaves it null for a retry.
     */
    private static Constructor cachedConstructor = null;

    public static SecretKeySpecFactory createSecretKeySpecFactory (Object arg1)
            throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.SecretKeySpecFactory");

                    targetClass = callingClass;
                    // Only a constructor whose single parameter is String matches; otherwise
                    // NoSuchMethodException propagates through rethrow.
                    c = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    // Lets newInstance use a constructor that is not public.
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
                // One-element array, so the constructor gets exactly the caller's value; for
                // example, create("k") passes "k". A non-String value makes newInstance throw
                // IllegalArgumentException.
                Object[] args = { arg1 };
                return (SecretKeySpecFactory)c.newInstance(args);
            }
            catch (InvocationTargetException ite)
            {
                // Passes on the constructor's own exception.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws, so this line never completes normally.
            throw rethrow(undeclared);
        }

    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // Erased cast; the original throwable is thrown as is.
        throw (T)thrown;
    }

    public static SecretKeySpecFactory create(Object arg1) throws InstantiationException, NoSuchMethodException {
        return createSecretKeySpecFactory(arg1);
    }
}

/*
 * Creates an IV parameter factory through its constructor that takes one String, passing the
 * caller's argument on unchanged. The constructor is looked up once, made accessible and cached in
 * a static field, so later calls only run newInstance. create is an alias for
 * createIvParameterSpecFactory. Checked exceptions escape unwrapped through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.IvParameterSpecFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class IvParameterSpecFactoryProvider {
    private static Class targetClass = null;
    /**
     * Holds the String constructor after the first successful lookup; it stays null while lookups
     * fail.
     */
    private static Constructor cachedConstructor = null;

    public static IvParameterSpecFactory createIvParameterSpecFactory (Object arg1)
            throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.IvParameterSpecFactory");

                    targetClass = callingClass;
                    // Selects the constructor whose only parameter is String; if the class lacks
                    // one, NoSuchMethodException is thrown and passed on by rethrow.
                    c = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    // Allows the constructor to be called even if it is not public.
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
                // Wraps the single argument so newInstance receives exactly one value; for
                // example, create("abc") calls the String constructor with "abc". A non-String
                // argument makes newInstance throw IllegalArgumentException.
                Object[] args = { arg1 };
                return (IvParameterSpecFactory)c.newInstance(args);
            }
            catch (InvocationTargetException ite)
            {
                // Exposes the constructor's own exception.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws, so this block never completes normally.
            throw rethrow(undeclared);
        }

    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // Erased cast; the original throwable is thrown without wrapping.
        throw (T)thrown;
    }

    public static IvParameterSpecFactory create(Object arg1) throws InstantiationException, NoSuchMethodException {
        return createIvParameterSpecFactory(arg1);
    }
}

/*
 * Creates a new decoder object on every call by running its no-argument constructor through
 * reflection. The constructor is found on the first call and cached in a static field for all
 * later calls. create forwards to createDecoder, and checked exceptions from the lookup or the
 * constructor escape unwrapped through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.Decoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DecoderFactory {
    private static Class targetClass = null;
    /**
     * Once set, each call goes straight to newInstance without any lookup.
     */
    private static Constructor cachedConstructor = null;

    public static Decoder createDecoder ()
            throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.Decoder");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Without this, a constructor that is not public makes newInstance throw
                    // IllegalAccessException.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // An absent class becomes an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (Decoder)c.newInstance();
            }
            catch (InvocationTargetException ite)
            {
                // Exposes the exception the decoder's constructor threw.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws; the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The unchecked, erased cast rethrows the original throwable unchanged.
        throw (T)thrown;
    }

    public static Decoder create() throws InstantiationException, NoSuchMethodException {
        return createDecoder();
    }
}

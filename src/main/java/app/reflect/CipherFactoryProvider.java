/*
 * Creates a new cipher factory object on every call through its no-argument constructor, which is
 * looked up once by reflection and kept in a static field. createCipher is an alias that forwards
 * to createCipherFactory. Checked exceptions, such as NoSuchMethodException when the constructor
 * is absent, are rethrown exactly as thrown instead of being wrapped.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.CipherFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CipherFactoryProvider {
    private static Class targetClass = null;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call retries.
     */
    private static Constructor cachedConstructor = null;

    public static CipherFactory createCipherFactory ()
            throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.CipherFactory");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Makes a constructor that is not public usable by newInstance.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // Turns a missing class into an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (CipherFactory)c.newInstance();
            }
            catch (InvocationTargetException ite)
            {
                // The caller receives the constructor's own exception, not
                // InvocationTargetException.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns, so this throw is reached only by the compiler's analysis.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // T is erased at run time, so the cast does nothing and the original throwable is thrown
        // as is.
        throw (T)thrown;
    }

    public static CipherFactory createCipher() throws InstantiationException, NoSuchMethodException {
        return createCipherFactory();
    }
}

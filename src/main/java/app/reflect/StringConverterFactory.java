/*
 * Wraps a byte array in a new string converter object by calling, through reflection, the
 * converter's constructor that takes byte[]. The constructor is looked up once, made accessible
 * and cached in a static field, so later calls only run newInstance. convert forwards to
 * createStringConverter. Checked exceptions escape unwrapped through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.StringConverterFromByteArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class StringConverterFactory {
    private static Class targetClass = null;
    /**
     * Holds the byte[] constructor once found; while lookups fail it stays null and is retried.
     */
    private static Constructor cachedConstructor = null;

    public static StringConverterFromByteArray createStringConverter (byte[] decrypted)
            throws InstantiationException, NoSuchMethodException
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.StringConverterFromByteArray");

                    targetClass = callingClass;
                    // "[B" is the binary name for byte[], so this selects the constructor whose
                    // only parameter is a byte array.
                    c = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("[B"));
                    // Lets newInstance call the constructor even if it is not public.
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
                // The array is the single element of the argument list, so newInstance gets
                // exactly one argument: the byte array itself. A null array is passed on as null.
                Object[] args = { decrypted };
                return (StringConverterFromByteArray)c.newInstance(args);
            }
            catch (InvocationTargetException ite)
            {
                // Exposes the exception the converter's constructor threw.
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
        // Erased cast; the throwable passes unchanged.
        throw (T)thrown;
    }

    public static StringConverterFromByteArray convert(byte[] decrypted) throws InstantiationException, NoSuchMethodException {
        return createStringConverter(decrypted);
    }
}

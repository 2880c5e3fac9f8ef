/*
 * Creates a new view utility object on every call by running its no-argument constructor through
 * reflection. The constructor is looked up once and cached in a static field. Checked exceptions
 * from the lookup or the constructor reach the caller unchanged through rethrow, even though the
 * method declares none.
 */
package app.reflect;

import com.telmetia.leopard.utilities.ViewUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ViewUtilFactory {
    private static Class targetClass = null;
    /**
     * Stays null while lookups fail, so every call retries until one succeeds.
     */
    private static Constructor cachedConstructor = null;

    public static ViewUtil createViewUtil ()
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ViewUtil");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Without this, newInstance on a constructor that is not public throws
                    // IllegalAccessException.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // A missing class surfaces as an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (ViewUtil)c.newInstance();
            }
            catch (InvocationTargetException ite)
            {
                // Exposes the exception the constructor threw.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws; this throw only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // Erased cast, so the original throwable escapes without wrapping.
        throw (T)thrown;
    }
}

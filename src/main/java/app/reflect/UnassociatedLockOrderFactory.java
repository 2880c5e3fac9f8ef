/*
 * Creates a new lock order object on every call through its no-argument constructor, which is
 * found once by reflection and cached in a static field. Checked exceptions, including
 * NoSuchMethodException from the lookup, are rethrown unchanged through rethrow, even though the
 * method declares none.
 */
package app.reflect;

import com.telmetia.leopard.utilities.UnassociatedLockOrder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UnassociatedLockOrderFactory {
    private static Class targetClass = null;
    /**
     * Null until the first successful lookup; after that, calls skip straight to newInstance.
     */
    private static Constructor cachedConstructor = null;

    public static UnassociatedLockOrder createUnassociatedLockOrder ()
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UnassociatedLockOrder");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Makes a constructor that is not public callable; otherwise newInstance
                    // throws IllegalAccessException.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // Reports a missing class as an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (UnassociatedLockOrder)c.newInstance();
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
            // rethrow never returns; the throw only tells the compiler the block ends here.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // T is erased, so the cast does nothing and the throwable leaves unchanged.
        throw (T)thrown;
    }
}

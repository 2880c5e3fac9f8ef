/*
 * Creates a new VPN checker object on every call through its no-argument constructor, which is
 * found once by reflection and kept in a static field. Checked exceptions, such as
 * NoSuchMethodException from the lookup, are rethrown unchanged through rethrow, although the
 * method declares none.
 */
package app.reflect;

import com.telmetia.leopard.utilities.VpnChecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class VpnCheckerFactory {
    private static Class targetClass = null;
    /**
     * Once set, each call goes straight to newInstance.
     */
    private static Constructor cachedConstructor = null;

    public static VpnChecker createVpnChecker ()
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.VpnChecker");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Lets newInstance use a constructor that is not public.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // Turns a missing class into an unchecked error instead of the checked
                    // ClassNotFoundException.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (VpnChecker)c.newInstance();
            }
            catch (InvocationTargetException ite)
            {
                // The caller sees the constructor's own exception.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; the throw marks the block as never completing normally.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // T is erased at run time, so the throwable is rethrown exactly as caught.
        throw (T)thrown;
    }
}

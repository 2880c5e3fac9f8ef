/*
 * Builds a new animation utility object on each call through its no-argument constructor, which is
 * found once by reflection and cached in a static field. Checked exceptions, such as
 * NoSuchMethodException for a missing constructor, are rethrown unchanged through rethrow, even
 * though the method declares none.
 */
package app.reflect;

import com.telmetia.leopard.utilities.animation.AnimationUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AnimationUtilityFactory {
    private static Class targetClass = null;
    /**
     * Null until the first successful lookup; after that, every call skips the class and
     * constructor lookup.
     */
    private static Constructor cachedConstructor = null;

    public static AnimationUtility createAnimationUtility ()
    {
        try
        {
            Constructor c = cachedConstructor;

            if (c == null)
            {
                try
                {
                    Class callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.animation.AnimationUtility");

                    targetClass = callingClass;
                    c = targetClass.getDeclaredConstructor();
                    // Needed for a constructor that is not public; otherwise newInstance fails
                    // with IllegalAccessException.
                    c.setAccessible(true);
                    cachedConstructor = c;
                }
                catch (ClassNotFoundException cnf)
                {
                    // A missing class surfaces as an unchecked error instead of the checked
                    // ClassNotFoundException.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }

            }

            try
            {
                return (AnimationUtility)c.newInstance();
            }
            catch (InvocationTargetException ite)
            {
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; the throw keyword only tells the compiler this catch block
            // cannot complete normally.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The cast to T is unchecked and erased, so the original throwable leaves exactly as
        // caught, without any wrapping.
        throw (T)thrown;
    }
}

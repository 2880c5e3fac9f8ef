package app.reflect;

import ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflects aaCIg7 creation via the no-arg constructor: resolves
 * aaCIg7 and returns a new instance.
 */
public class NoArgAaCIgFactory
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected constructor instance. */
    private static Constructor cachedConstructor;


    /**
     * Reflectively resolves and caches aaCIg7 no-arg constructor.
     *
     * @return The new aaCIg7 instance.
     */
    public static aaCIg7 createDefault()
    {
        // Nothing is declared, yet NoSuchMethodException, InstantiationException and the rest
        // escape unchanged through rethrow.
        try
        {
            Constructor constructor = cachedConstructor;
            // Resolve and cache constructor using explicit argument types
            if (constructor == null)
            {
                try
                {
                    targetClass =
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7");
                    // An empty argument list selects only the no-arg constructor, whatever its
                    // access. If it is absent, NoSuchMethodException results.
                    constructor = targetClass.getDeclaredConstructor();
                    // Needed for a non-public constructor; otherwise newInstance throws
                    // IllegalAccessException.
                    constructor.setAccessible(true);
                    // Cached only after success, so a failure is retried on the next call.
                    cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                Object result = constructor.newInstance();
                return (aaCIg7)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception the aaCIg7 constructor threw.
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

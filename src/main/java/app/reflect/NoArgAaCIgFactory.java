package app.reflect;

import ch.qos.logback.classic.joran.action.ReceiverAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflects ReceiverAction creation via the no-arg constructor: resolves
 * ReceiverAction and returns a new instance.
 */
public class NoArgAaCIgFactory
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected constructor instance. */
    private static Constructor cachedConstructor;


    /**
     * Reflectively resolves and caches ReceiverAction no-arg constructor.
     *
     * @return The new ReceiverAction instance.
     */
    public static ReceiverAction createDefault()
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
                return (ReceiverAction)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception the ReceiverAction constructor threw.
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

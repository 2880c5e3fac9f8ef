package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubComp;

/**
 * Reflects MqttPubComp creation with an int argument: resolves
 * the (int) constructor and returns a new instance.
 */
public class IntXNC228Factory
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected constructor instance. */
    private static Constructor cachedConstructor;


    /**
     * Reflectively resolves and caches MqttPubComp constructor accepting int.
     * @param id The int supplied to the constructor.
     * @return The new MqttPubComp instance.
     */
    public static MqttPubComp createWithInt(final int id)
    {
        // Nothing checked is declared, yet NoSuchMethodException, InstantiationException and the
        // rest all escape unchanged through rethrow.
        try
        {
            Constructor constructor = cachedConstructor;
            // Resolve and cache constructor using explicit argument types
            if (constructor == null)
            {
                try
                {
                    targetClass =
                        FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.xNC228");
                    // This is the primitive int.class, so an MqttPubComp(Integer) constructor would not
                    // be found.
                    constructor = targetClass.getDeclaredConstructor(
                        int.class
                    );
                    // Needed for a non-public constructor; otherwise newInstance throws
                    // IllegalAccessException.
                    constructor.setAccessible(true);
                    // Cached only once resolution succeeds, so a failure is retried.
                    cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // id is boxed here and unboxed by newInstance for the int parameter.
                Object result = constructor.newInstance(id);
                return (MqttPubComp)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception the MqttPubComp constructor threw.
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

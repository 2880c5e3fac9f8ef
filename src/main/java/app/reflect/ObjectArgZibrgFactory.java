package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubAck;

/**
 * Reflects MqttPubAck creation with an object argument: resolves
 * the (cWZEc2) constructor and returns a new instance.
 */
public class ObjectArgZibrgFactory
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected constructor instance. */
    private static Constructor cachedConstructor;


    /**
     * Reflectively resolves and caches MqttPubAck constructor accepting cWZEc2.
     *
     * @param rawMsg The cWZEc2 instance supplied to the constructor.
     * @return The new MqttPubAck instance.
     */
    public static MqttPubAck createFromObject(final Object rawMsg)
        throws InstantiationException, NoSuchMethodException
    {
        // Beyond the declared checked exceptions, any throwable escapes unchanged through rethrow.
        try
        {
            Constructor constructor = cachedConstructor;
            // Resolve and cache constructor using explicit argument types
            if (constructor == null)
            {
                try
                {
                    targetClass =
                        FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.zibrg7");
                    // Finds the (cWZEc2) constructor whatever its access. If it is absent,
                    // NoSuchMethodException passes through unchanged.
                    constructor = targetClass.getDeclaredConstructor(
                        FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.cWZEc2")
                    );
                    // Needed for a non-public constructor; otherwise newInstance throws
                    // IllegalAccessException.
                    constructor.setAccessible(true);
                    // Cached only after both steps succeed, so a failure is retried on the next
                    // call.
                    cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // rawMsg must be a cWZEc2 or null; otherwise newInstance throws
                // IllegalArgumentException.
                Object result = constructor.newInstance(rawMsg);
                return (MqttPubAck)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps so callers see the exception the MqttPubAck constructor threw.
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

package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttInputStream;

/**
 * Reflects MqttInputStream creation: resolves
 * the (ClientState, InputStream) constructor and returns a new instance.
 */
public class StreamMessageFactory
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected constructor instance. */
    private static Constructor cachedConstructor;


    /**
     * Reflectively resolves and caches MqttInputStream constructor accepting
     * (ClientState, InputStream).
     *
     * @param input The InputStream supplied to the constructor.
     * @param comms The ClientState instance supplied to the constructor.
     * @return The new MqttInputStream instance.
     */
    public static MqttInputStream createFromStreams(final Object comms, final Object input)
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
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttInputStream");
                    // The order is ClientState first and InputStream second; a constructor with them
                    // swapped would not match.
                    constructor = targetClass.getDeclaredConstructor(
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState"),
                        FunctionDelegateComparator.classForName("java.io.InputStream")
                    );
                    // Needed for a non-public constructor; otherwise newInstance throws
                    // IllegalAccessException.
                    constructor.setAccessible(true);
                    // Cached after both steps succeed, so a failed resolution is retried on the
                    // next call.
                    cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // comms and input follow constructor order. Each must be of its parameter type or
                // null, else IllegalArgumentException.
                Object result = constructor.newInstance(comms, input);
                return (MqttInputStream)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception the MqttInputStream constructor threw.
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

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * Reflects reading wire messages: resolves
 * MqttInputStream.readMqttWireMessage() and invokes it to return
 * a MqttWireMessage.
 */
public class WireMessageReader
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches MqttInputStream readMqttWireMessage method, then invokes it.
     *
     * @param stream The instance of MqttInputStream to invoke.
     * @return The MqttWireMessage returned by the call.
     */
    public static MqttWireMessage readWireMessage(final Object stream)
    {
        // Nothing is declared, yet every throwable, checked ones included, escapes unchanged
        // through rethrow.
        try
        {
            Class cls = targetClass;
            Method method = cachedMethod;
            // Resolve and cache method using explicit parameter and return types
            if (method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[0];
                    Class returnType =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttInputStream");
                    method = ReflectUtil.findMethod(targetClass, "readMqttWireMessage",
                                                    parameterTypes, returnType);
                    // Needed if readMqttWireMessage is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Cached only after resolution succeeds, so a failure is retried.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // A null stream throws NullPointerException; a non-MqttInputStream argument throws
                // IllegalArgumentException.
                Object result = method.invoke(stream);
                // A null returned by readMqttWireMessage passes through the cast as null.
                return (MqttWireMessage)result;
            }
            catch (InvocationTargetException e)
            {
                // Callers see the exception readMqttWireMessage threw, not the reflection wrapper.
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
        // The cast to erased T is unchecked, so the original throwable propagates as is,
        // undeclared.
        throw (T)thrown;
    }

}

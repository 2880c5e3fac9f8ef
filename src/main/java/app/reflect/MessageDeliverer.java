package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects message delivery: looks up CommsCallback.deliverMessage(String, int, MqttMessage)
 * and invokes it on the given object.
 */
public class MessageDeliverer
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches CommsCallback deliverMessage(String, int, MqttMessage)
     * method, then invokes it.
     *
     * @param message The MqttMessage message to deliver.
     * @param msgId The int id passed to deliverMessage.
     * @param topic The topic as a String.
     * @param deliverer The instance of CommsCallback to invoke.
     * @return The boolean result of deliverMessage.
     */
    public static boolean deliverMessage(final Object deliverer, final Object topic,
                                         final int msgId, final Object message)
        throws NoSuchMethodException
    {
        // Besides the declared NoSuchMethodException, every other throwable escapes unchanged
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
                    // The order must be String, int, MqttMessage. int.class is the primitive, so an
                    // Integer parameter would not match.
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        int.class,
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage")
                    };
                    Class returnType = Boolean.TYPE;
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    method = ReflectUtil.findMethod(targetClass, "deliverMessage",
                                                    parameterTypes, returnType);
                    // Needed if deliverMessage is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Set last, so a failed resolution leaves the cache null and the next call
                    // resolves again.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // deliverer is the receiver, and topic, msgId and message fill the parameters in
                // order. msgId is boxed and then unboxed by invoke. A topic that is not a String
                // or null gives IllegalArgumentException.
                Object result = method.invoke(deliverer, topic, msgId, message);
                // invoke boxes the primitive boolean result; the cast unboxes it.
                return (Boolean)result;
            }
            catch (InvocationTargetException e)
            {
                // Surfaces the exception deliverMessage itself threw.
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

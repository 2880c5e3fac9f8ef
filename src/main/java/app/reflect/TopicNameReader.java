package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects topic retrieval: resolves MqttPublish.getTopicName()
 * and invokes it to return the topic string.
 */
public class TopicNameReader
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches MqttPublish getTopicName method, then invokes it.
     *
     * @param messageProvider The instance of MqttPublish to query.
     * @return The topic name as a String.
     */
    public static String getTopicName(final Object messageProvider)
        throws NoSuchMethodException
    {
        // Beyond the declared NoSuchMethodException, any throwable from lookup or call escapes
        // unchanged through rethrow.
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
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
                    method = ReflectUtil.findMethod(targetClass, "getTopicName",
                                                    parameterTypes, returnType);
                    // Needed if getTopicName is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Assigned only after every lookup step succeeds, so a failure leaves the
                    // cache null for a retry.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // A null messageProvider throws NullPointerException; one not of class MqttPublish
                // throws IllegalArgumentException.
                Object result = method.invoke(messageProvider);
                // A null returned by getTopicName passes through the cast as null.
                return (String)result;
            }
            catch (InvocationTargetException e)
            {
                // Callers get the exception getTopicName threw, not the reflection wrapper.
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

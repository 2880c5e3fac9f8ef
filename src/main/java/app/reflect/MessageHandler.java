package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects message handling: looks up
 * CommsCallback.handleMessage(MqttPublish) and
 * invokes it on the given object.
 */
public class MessageHandler
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches CommsCallback handleMessage method, then invokes it.
     *
     * @param handler The instance of CommsCallback to invoke.
     * @param messageList The MqttPublish argument passed to handleMessage.
     */
    public static void handleMessage(final Object handler, final Object messageList)
        throws Throwable
    {
        Class cls = targetClass;
        // There is no catch-all here: errors propagate through the declared throws Throwable, so
        // callers must handle Throwable.
        Method method = cachedMethod;
        // Resolve and cache method using explicit parameter and return types
        if (method == null)
        {
            try
            {
                Class[] parameterTypes = {
                    FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish")
                };
                Class returnType = Void.TYPE;
                targetClass =
                    FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                method = ReflectUtil.findMethod(targetClass, "handleMessage",
                                                parameterTypes, returnType);
                // Needed if handleMessage is not public; otherwise invoke throws
                // IllegalAccessException.
                method.setAccessible(true);
                // Stored last, so a failed lookup leaves the cache null and is retried.
                cachedMethod = method;
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try
        {
            // A null handler throws NullPointerException; messageList must be a MqttPublish or null.
            method.invoke(handler, messageList);
        }
        catch (InvocationTargetException e)
        {
            // Callers receive the exception handleMessage itself threw.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }

}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects action completion handling: looks up
 * CommsCallback.handleActionComplete(MqttToken) and
 * invokes it on the given object.
 */
public class ActionCompleteHandler
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches CommsCallback handleActionComplete method, then invokes it.
     *
     * @param actionHolder The MqttToken argument passed to handleActionComplete.
     * @param handler The instance of CommsCallback to invoke.
     */
    public static void handleActionComplete(final Object handler, final Object actionHolder)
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
                    FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken")
                };
                Class returnType = Void.TYPE;
                targetClass =
                    FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                method = ReflectUtil.findMethod(targetClass, "handleActionComplete",
                                                parameterTypes, returnType);
                // Needed if handleActionComplete is not public; otherwise invoke throws
                // IllegalAccessException.
                method.setAccessible(true);
                // Stored last, so a failed lookup leaves the cache null and is retried.
                cachedMethod = method;
            }
            catch (ClassNotFoundException e)
            {
                // Turns a missing class into an Error, since ClassNotFoundException is not wanted
                // as the checked failure.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try
        {
            // A null handler throws NullPointerException; actionHolder must be an MqttToken or null.
            method.invoke(handler, actionHolder);
        }
        catch (InvocationTargetException e)
        {
            // Callers receive the exception handleActionComplete itself threw.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }

}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

/**
 * Reflects callback retrieval: looks up MqttToken.getActionCallback()
 * and invokes it on the given object to return its IMqttActionListener callback.
 */
public class ActionCallbackReflector
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches the MqttToken getActionCallback method, then invokes it.
     *
     * @return The IMqttActionListener callback returned by the call.
     * @param holder The MqttToken instance owning the callback.
     */
    public static IMqttActionListener fetchActionCallback(final Object holder)
    {
        // Anything thrown inside, checked or not, leaves through rethrow unchanged, so callers see
        // the original exception even though none is declared.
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
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener");
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    method = ReflectUtil.findMethod(targetClass, "getActionCallback",
                                                    parameterTypes, returnType);
                    // Lets invoke reach a non-public getActionCallback; without it invoke fails
                    // with IllegalAccessException.
                    method.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a failed lookup leaves the
                    // cache null and the next call retries.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // A null holder makes invoke throw NullPointerException, and a holder of another
                // class makes it throw IllegalArgumentException.
                Object result = method.invoke(holder);
                return (IMqttActionListener)result;
            }
            catch (InvocationTargetException e)
            {
                // Unwraps so callers see the exception getActionCallback itself threw.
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
        // The erased cast lets a checked throwable escape undeclared. The return type only lets
        // call sites write "throw rethrow(...)".
        throw (T)thrown;
    }

}

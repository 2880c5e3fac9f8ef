package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects the available() query: resolves
 * MqttInputStream.available() and invokes it on the given object.
 */
public class AvailableReader
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches MqttInputStream available method, then invokes it.
     *
     * @param stream The instance of MqttInputStream to query.
     * @return The int returned by available().
     */
    public static int available(final Object stream)
    {
        // Nothing is declared, yet every throwable from lookup or call escapes unchanged through
        // rethrow.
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
                    // Integer.TYPE is the primitive int, matching an available() that returns int.
                    Class returnType = Integer.TYPE;
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttInputStream");
                    method = ReflectUtil.findMethod(targetClass, "available",
                                                    parameterTypes, returnType);
                    // Needed if available is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Set last, so a failed lookup leaves the cache null for a retry.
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
                // invoke boxes the int result; the cast unboxes it.
                return (Integer)result;
            }
            catch (InvocationTargetException e)
            {
                // Surfaces the exception available itself threw, checked ones included.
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

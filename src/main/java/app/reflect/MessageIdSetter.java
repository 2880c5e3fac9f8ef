package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects id assignment: looks up
 * MqttMessage.setId(int) and invokes it on the given object.
 */
public class MessageIdSetter
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches MqttMessage setId method, then invokes it.
     *
     * @param adopter The MqttMessage instance to update.
     * @param messageId The identifier to assign.
     */
    public static void setId(final Object adopter, final int messageId)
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
                    // This is the primitive int.class, so a setId(Integer) overload would not
                    // match.
                    Class[] parameterTypes = { int.class };
                    Class returnType = Void.TYPE;
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    method = ReflectUtil.findMethod(targetClass, "setId",
                                                    parameterTypes, returnType);
                    // Needed if setId is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Set only after resolution succeeds, so a failure leaves the cache null for a
                    // retry.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // messageId is boxed here and unboxed by invoke. A null adopter throws
                // NullPointerException.
                method.invoke(adopter, messageId);
            }
            catch (InvocationTargetException e)
            {
                // Surfaces the exception setId itself threw.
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

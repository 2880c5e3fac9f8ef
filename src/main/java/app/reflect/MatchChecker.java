package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects topic matching: resolves the static MqttTopic.isMatched(String, String)
 * and invokes it with the two given strings.
 */
public class MatchChecker
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches MqttTopic isMatched method, then invokes it.
     *
     * @param pattern The second String argument.
     * @param topic The first String argument.
     * @return The boolean result of isMatched.
     */
    public static boolean isMatched(final Object topic, final Object pattern)
        throws NoSuchMethodException
    {
        // Beyond the declared NoSuchMethodException, any throwable escapes unchanged through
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
                    // Both parameters are String, so isMatched(String, String) must match exactly.
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = Boolean.TYPE;
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic");
                    method = ReflectUtil.findMethod(targetClass, "isMatched",
                                                    parameterTypes, returnType);
                    // Needed if isMatched is not public; otherwise invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Cached last, so a failed resolution is retried on the next call.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // topic goes first and pattern second; either one that is not a String or null
                // gives IllegalArgumentException.
                Object[] invokeArgs = { topic, pattern };
                // This works only for a static isMatched, where invoke ignores the receiver. For
                // an instance method, targetClass as receiver gives IllegalArgumentException.
                Object result = method.invoke(targetClass, invokeArgs);
                // invoke boxes the primitive boolean result; the cast unboxes it.
                return (Boolean)result;
            }
            catch (InvocationTargetException e)
            {
                // Callers see the exception isMatched threw.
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

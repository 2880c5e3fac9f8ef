package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects message handling: looks up
 * ahb8J2.handleMessage(cWZEc2) and
 * invokes it on the given object.
 */
public class MessageHandler
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches ahb8J2 handleMessage method, then invokes it.
     *
     * @param handler The instance of ahb8J2 to invoke.
     * @param messageList The cWZEc2 argument passed to handleMessage.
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
                    FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.cWZEc2")
                };
                Class returnType = Void.TYPE;
                targetClass =
                    FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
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
            // A null handler throws NullPointerException; messageList must be a cWZEc2 or null.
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

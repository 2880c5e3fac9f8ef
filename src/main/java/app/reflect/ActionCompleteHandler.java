package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects action completion handling: looks up
 * ahb8J2.handleActionComplete(xg35j1) and
 * invokes it on the given object.
 */
public class ActionCompleteHandler
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches ahb8J2 handleActionComplete method, then invokes it.
     *
     * @param actionHolder The xg35j1 argument passed to handleActionComplete.
     * @param handler The instance of ahb8J2 to invoke.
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
                    FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.xg35j1")
                };
                Class returnType = Void.TYPE;
                targetClass =
                    FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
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
            // A null handler throws NullPointerException; actionHolder must be an xg35j1 or null.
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

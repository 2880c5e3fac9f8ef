package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflects setting of the notified flag: resolves
 * Token.setNotified(boolean) and invokes it on the given object.
 */
public class NotifiedSetter
{
    /** Resolved target class for reuse. */
    private static Class targetClass;

    /** Cached reflected method instance. */
    private static Method cachedMethod;


    /**
     * Reflectively resolves and caches Token setNotified method, then invokes it.
     *
     * @param value The flag value to set.
     * @param subject The instance of Token to update.
     */
    public static void setNotified(final Object subject, final boolean value)
    {
        // Any throwable from the lookup or the call leaves through rethrow unchanged, though none
        // is declared.
        try
        {
            Class cls = targetClass;
            Method method = cachedMethod;
            // Resolve and cache method using explicit parameter and return types
            if (method == null)
            {
                try
                {
                    // This is the primitive boolean.class, so a setNotified(Boolean) overload
                    // would not match.
                    Class[] parameterTypes = { boolean.class };
                    Class returnType = Void.TYPE;
                    targetClass =
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod(targetClass, "setNotified",
                                                    parameterTypes, returnType);
                    // Allows invoking a non-public setNotified; without it invoke throws
                    // IllegalAccessException.
                    method.setAccessible(true);
                    // Stored last, so a failed resolution leaves the cache null and is retried on
                    // the next call.
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // value is boxed here and unboxed by invoke. A null subject throws
                // NullPointerException.
                method.invoke(subject, value);
            }
            catch (InvocationTargetException e)
            {
                // Rethrows the exception setNotified itself raised rather than the reflection
                // wrapper.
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

/*
 * Asks an item whether it is enabled by calling the no-argument isEnabled of the named class
 * through reflection. The Method is found once and cached, and every failure propagates unchanged
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemEnabledBridge
{
    private static Class targetClass;
    /**
     * Null until the first lookup completes; a lookup that throws leaves it null, so it runs again
     * on the next call.
     */
    private static Method targetMethod;

    public static boolean invokeIsEnabled(Object item)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "isEnabled", new Class[0], Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try
            {
                // Invoked on item, so dispatch is virtual and an override in item's runtime class
                // answers; a null item throws NullPointerException and an item of another type
                // throws IllegalArgumentException.
                return (boolean) method.invoke(item, new Object[0]);
            }
            catch (InvocationTargetException e)
            {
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

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

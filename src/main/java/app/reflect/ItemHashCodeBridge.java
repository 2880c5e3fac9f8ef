/*
 * Returns an item's hashCode by calling the no-argument hashCode resolved on the named class, and
 * caches the Method after the first call. Failures propagate unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemHashCodeBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    public static int invokeHashCode(Object item)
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
                    // hashCode takes no arguments, so the parameter array is empty and the
                    // expected return type is int.
                    method = ReflectUtil.findMethod(clazz, "hashCode", new Class[0], Integer.TYPE);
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
                // Virtual dispatch makes the result equal what item.hashCode() would give for the
                // same object; the cast unboxes the Integer.
                return (int) method.invoke(item, new Object[0]);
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

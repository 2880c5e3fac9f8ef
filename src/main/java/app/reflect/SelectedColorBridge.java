/*
 * Reads the selected color of an item by calling getSelectedColor(Context) on the named class
 * through reflection. The Method is resolved once and kept in the static fields, and any failure
 * propagates unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectedColorBridge
{
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * item must be an instance of the looked-up class, and ctx a Context or null.
     */
    public static int invokeGetSelectedColor(Object item, Object ctx)
    {
        try
        {
            Class<?> clazz = targetClass;
            Method method = targetMethod;
            if (method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("android.content.Context") };
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getSelectedColor", parameterTypes,
                            Integer.TYPE);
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
                // Dispatch is virtual, so item's own override runs; the cast unboxes the Integer
                // result.
                return (int) method.invoke(item, ctx);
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
            // Carries errors such as a NoClassDefFoundError from the lookup out without wrapping
            // them.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

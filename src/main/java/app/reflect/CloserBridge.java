/*
 * Calls a no-argument void close on a given object through reflection. The declaring class and
 * Method are resolved on the first call and the Method is cached for later calls. Because close
 * declares throws Throwable, failures reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CloserBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void close(Object o) throws  Throwable
    {
           Class clazz = CloserBridge.cachedClass;
           Method method = CloserBridge.cachedMethod;
           Class clazz2;
           Class[] constructorParameters;

           // A null cache means no earlier lookup has finished. The field is written only after
           // setAccessible succeeds, so a lookup that throws leaves it null and is retried.
           if (method == null)
        {
            try
            {
                constructorParameters = new Class[0];
                clazz2 = void.class;
                clazz = (CloserBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.k1Oal1"));
                method = ReflectUtil.findMethod(clazz, "close", constructorParameters, clazz2);
                method.setAccessible(true);
                CloserBridge.cachedMethod = method;
            }
            catch (ClassNotFoundException e)
            {
                // A missing class becomes an Error that keeps only the lookup message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try
        {
            method.invoke(o);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflective wrapper so callers see the exception close itself threw.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }
}

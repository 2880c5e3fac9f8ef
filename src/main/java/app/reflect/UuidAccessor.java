/*
 * Converts a String into a UUID by calling asUUID on a UUID utility class through reflection. The
 * Method is found by its String parameter and UUID return type once, then cached in static fields.
 * Failures propagate directly, because the method declares Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UuidAccessor {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static UUID asUuid (Object arg1)
            throws Throwable
    {
        // On a cached call, this is the class stored by the first lookup.
        Class callingClass = targetClass;
        Method method = cachedMethod;

        if (method == null)
        {
            try
            {
                // Requires exactly one String parameter.
                Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                Class returnType = FunctionDelegateComparator.classForName("java.util.UUID");
                targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UUIDUtil");
                method = ReflectUtil.findMethod(callingClass, "asUUID",
                        args, returnType);
                // Allows the call if asUUID is not public.
                method.setAccessible(true);
                cachedMethod = method;
            }
            catch (ClassNotFoundException cnf)
            {
                // Turns a missing class into an unchecked error.
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }

        try
        {
            Object[] args = { arg1 };
            // The class is passed as the receiver, which Method.invoke ignores for a static
            // method. arg1 must be a String, or invoke throws IllegalArgumentException.
            return (UUID)method.invoke(callingClass, args);
        }
        catch (InvocationTargetException ite)
        {
            // Gives the caller the exception asUUID raised.
            throw ite.getCause();
        }
        catch (IllegalAccessException ia)
        {
            throw ia.getCause();
        }
    }
}

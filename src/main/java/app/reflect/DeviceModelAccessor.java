/*
 * Returns the device model string by calling getDeviceModel, which takes no arguments, on a system
 * utility class through reflection. The Method is resolved on the first call and cached in static
 * fields. Failures reach the caller directly, since the method declares Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeviceModelAccessor {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static String getDeviceModel ()
            throws Throwable
    {
        // Read before the null check; on a cached call this holds the class stored by the first
        // lookup.
        Class callingClass = targetClass;
        Method method = cachedMethod;

        if (method == null)
        {
            try
            {
                // The empty array matches a method with no parameters.
                Class[] args = {};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                method = ReflectUtil.findMethod(callingClass, "getDeviceModel",
                        args, returnType);
                method.setAccessible(true);
                // Stored last, after targetClass and accessibility are set, so a cached Method is
                // always ready to invoke.
                cachedMethod = method;
            }
            catch (ClassNotFoundException cnf)
            {
                // Reports a missing class as an unchecked error.
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }

        try
        {
            Object[] args = {};
            // The class object is passed as the receiver, which Method.invoke ignores when the
            // target method is static.
            return (String)method.invoke(callingClass, args);
        }
        catch (InvocationTargetException ite)
        {
            // Unwraps so the caller sees the exception getDeviceModel threw.
            throw ite.getCause();
        }
        catch (IllegalAccessException ia)
        {
            throw ia.getCause();
        }
    }
}

/*
 * Returns the operating system name by calling the no-argument getOsName on a system utility class
 * through reflection. The Method is resolved on the first call and cached in static fields for
 * reuse. Checked exceptions from the lookup or the call leave unchanged through rethrow, even
 * though the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OsNameAccessor {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static String getOsName ()
    {
        try
        {
            // Read before the check; when the Method is cached, this is the class saved by the
            // first lookup.
            Class callingClass = targetClass;
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // The empty array matches getOsName's empty parameter list.
                    Class[] args = {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    method = ReflectUtil.findMethod(callingClass, "getOsName",
                            args, returnType);
                    // Needed if getOsName is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException cnf)
                {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }

            try
            {
                Object[] args = {};
                // The class is passed as the receiver, which Method.invoke disregards for a static
                // target.
                return (String)method.invoke(callingClass, args);
            }
            catch (InvocationTargetException ite)
            {
                // Gives the caller the exception getOsName itself threw.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; the throw only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // T is erased, so the throwable passes unchanged.
        throw (T)thrown;
    }
}

/*
 * Turns a string converter object into text by calling its no-argument decodeUtf8 through
 * reflection and returning the String result. The Method is resolved on the first call and cached
 * in static fields. toText forwards to convertToString. Checked exceptions from the lookup or the
 * call reach the caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringConverterInvoker {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static String convertToString (Object arg0)
            throws NoSuchMethodException
    {
        try
        {
            Class callingClass = targetClass;
            // Assigned only after the class is set and access is granted, so a cached value is
            // ready to use.
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // decodeUtf8 takes no parameters, so the lookup uses an empty parameter list.
                    Class[] args = {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.StringConverterFromByteArray");
                    method = ReflectUtil.findMethod(callingClass, "decodeUtf8",
                            args, returnType);
                    // Allows the call if decodeUtf8 is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException cnf)
                {
                    // Reports a missing converter class as an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }

            try
            {
                // arg0 is the receiver and the only value passed, which matches the empty
                // parameter list. An object of another class makes invoke throw
                // IllegalArgumentException.
                return (String)method.invoke(arg0);
            }
            catch (InvocationTargetException ite)
            {
                // Throws the exception decodeUtf8 itself raised.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; this throw only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // Erased cast, so the checked throwable escapes as is.
        throw (T)thrown;
    }

    public static String toText(Object arg0) throws NoSuchMethodException {
        return convertToString(arg0);
    }
}

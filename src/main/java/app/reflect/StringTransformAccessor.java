/*
 * Calls a method named c0, which takes one String and returns a String, on a given object through
 * reflection and returns its result. The Method is found on the first call by that parameter and
 * return type, then cached in static fields. transform is an alias for transformString. Checked
 * exceptions escape unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringTransformAccessor {
    private static Class targetClass = null;
    /**
     * Stored only after targetClass is set and access is granted.
     */
    private static Method cachedMethod = null;

    public static String transformString (Object arg0, Object arg1)
    {
        try
        {
            Class callingClass = targetClass;
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // Exactly one String parameter; other overloads of c0 are not matched.
                    Class[] args = { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                    method = ReflectUtil.findMethod(callingClass, "c0",
                            args, returnType);
                    // Needed if c0 is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException cnf)
                {
                    // A missing class becomes an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }

            try
            {
                // arg0 is the receiver and arg1 the single String argument. A value of the wrong
                // type makes invoke throw IllegalArgumentException.
                return (String)method.invoke(arg0, arg1);
            }
            catch (InvocationTargetException ite)
            {
                // Passes on the exception c0 raised, not the reflection wrapper.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow always throws, so this line never completes normally.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The erased cast rethrows without wrapping.
        throw (T)thrown;
    }

    public static String transform(Object arg0, Object arg1) {
        return transformString(arg0, arg1);
    }
}

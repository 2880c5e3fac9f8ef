/*
 * Reads a String from a target object by reflectively invoking a no-argument getPrefixPattern on
 * it. The declaring class is the one SyslogContextBridge and SyslogHostBridge also load, but each
 * bridge keeps its own cachedClass and cachedMethod. Resolution happens on the first successful
 * call, and errors propagate unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PrefixPatternBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getPrefixPattern(Object o) {
        try
        {
           Class clazz = PrefixPatternBridge.cachedClass;
           Method method = PrefixPatternBridge.cachedMethod;
           Class[] clazz2;

           if (method == null) {
               try {
                   clazz2 = new Class[0];
                   // String.class is passed to findMethod as the expected return type.
                   Class clazz3 = FunctionDelegateComparator.classForName("java.lang.String");
                   clazz = (PrefixPatternBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.orWvO3"));
                   method = ReflectUtil.findMethod(clazz, "getPrefixPattern", clazz2, clazz3);
                   method.setAccessible(true);
                   PrefixPatternBridge.cachedMethod = method;
               } catch (ClassNotFoundException e) {
                   throw new NoClassDefFoundError(e.getMessage());
               }
           }

            try
            {
               // A null result is returned as null. A non-String result throws ClassCastException,
               // which leaves through sneakyThrow.
               return
                       (String) method.invoke(o);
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
            // The method declares no exceptions, yet any checked exception from getPrefixPattern
            // still reaches the caller.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

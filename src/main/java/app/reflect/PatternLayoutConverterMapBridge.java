package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getInstanceConverterMap reflectively and returns the raw Map. The Method is cached after
 * the first lookup.
 */
public class PatternLayoutConverterMapBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Map getInstanceConverterMap(Object o)  {
        try
        {
           Class clazz = PatternLayoutConverterMapBridge.cachedClass;
           Method method = PatternLayoutConverterMapBridge.cachedMethod;
           Class[] clazz2;

           // Resolution repeats until a Method is stored. cachedClass may already be set by an
           // earlier failed attempt.
           if (method == null) {
               try {
                   clazz2 = new Class[0];
                   Class clazz3 = FunctionDelegateComparator.classForName("java.util.Map");
                   clazz = (PatternLayoutConverterMapBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout"));
                   // No parameters, with java.util.Map as the expected return type.
                   method = ReflectUtil.findMethod(clazz, "getInstanceConverterMap", clazz2, clazz3);
                   method.setAccessible(true);
                   PatternLayoutConverterMapBridge.cachedMethod = method;
               } catch (ClassNotFoundException e) {
                   throw new NoClassDefFoundError(e.getMessage());
               }
           }

            try
            {
               // The cast checks only that the result is a Map, not its key or value types. A null
               // result passes through.
               return
                       (Map) method.invoke(o);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception from getInstanceConverterMap.
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

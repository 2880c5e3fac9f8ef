package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls info(String) reflectively. No checked exception is declared, but failures still reach the
 * caller unchanged through sneakyThrow.
 */
public class LoggerInfoBridge
{
       private static Class cachedClass;
       private static Method cachedMethod;

       public static void info(Object o, Object o2)
       {
        try
        {
           Class clazz = LoggerInfoBridge.cachedClass;
           Method method = LoggerInfoBridge.cachedMethod;
           Class clazz2;
           Class[] constructorParameters;

           // Lookup runs until a Method is cached. cachedClass is set first and stays set if
           // findMethod fails.
           if (method == null)
           {
            try
            {
                constructorParameters = new Class[1];

                constructorParameters[0] = FunctionDelegateComparator.classForName("java.lang.String");
                clazz2 = void.class;
                clazz = (LoggerInfoBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"));
                // Only a void info with a single String parameter matches.
                method = ReflectUtil.findMethod(clazz, "info", constructorParameters, clazz2);
                method.setAccessible(true);
                LoggerInfoBridge.cachedMethod = method;
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
           }

            try
            {
                // o2 must be a String or null, or invoke throws IllegalArgumentException. The null
                // returned for a void method is ignored.
                method.invoke(o, o2);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps it, so callers see the exception from info.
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

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls warn(String, Throwable) reflectively. It declares Throwable instead of using sneakyThrow,
 * so checked exceptions stay visible to callers.
 */
public class LoggerWarnBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void warn(Object o, Object o2, Object o3) throws  Throwable
    {
           Class clazz = LoggerWarnBridge.cachedClass;
           Method method = LoggerWarnBridge.cachedMethod;
           Class clazz2;
           Class[] constructorParameters;

            // Runs only until a Method is cached. cachedClass is assigned before the method
            // lookup.
            if (method == null) {
                try {
                    constructorParameters = new Class[2];

                    constructorParameters[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    constructorParameters[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    clazz2 = void.class;
                    clazz = (LoggerWarnBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"));
                    // Only a void warn taking String and Throwable matches.
                    method = ReflectUtil.findMethod(clazz, "warn", constructorParameters, clazz2);
                    method.setAccessible(true);
                    LoggerWarnBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

        try
        {
            // o2 must be a String or null, and o3 a Throwable or null, or invoke throws
            // IllegalArgumentException.
            method.invoke(o, o2, o3);
        }
        catch (InvocationTargetException e)
        {
            // Callers receive the exception from warn itself.
            throw e.getCause();
        }
        catch (IllegalAccessException e)
        {
            throw e.getCause();
        }
    }
}

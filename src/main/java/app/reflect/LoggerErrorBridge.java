package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls error(String, Throwable) reflectively. No checked exception is declared, but anything the
 * call throws still reaches the caller through sneakyThrow.
 */
public class LoggerErrorBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void error(Object o, Object o2, Object o3)
    {
        try
        {
            Class clazz = LoggerErrorBridge.cachedClass;
            Method method = LoggerErrorBridge.cachedMethod;
            Class[] constructorParameters;
            Class clazz2;

            // Not synchronized. Parallel first calls may each resolve and store a Method for the
            // same signature.
            if (method == null)
            {
                try
                {
                    constructorParameters = new Class[2];

                    constructorParameters[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    constructorParameters[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    clazz2 = void.class;
                    clazz = (LoggerErrorBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"));
                    // The void return type and both parameter types all have to match.
                    method = ReflectUtil.findMethod(clazz, "error", constructorParameters, clazz2);
                    method.setAccessible(true);
                    // Stored after setAccessible, so the cached Method is already accessible.
                    LoggerErrorBridge.cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // o2 must be a String or null, and o3 a Throwable or null, or invoke throws
                // IllegalArgumentException. The null return of a void call is dropped.
                method.invoke(o, o2, o3);
            }
            catch (InvocationTargetException e)
            {
                // Unwraps to the exception that error itself threw.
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

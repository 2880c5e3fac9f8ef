/*
 * Loads LoggerContext as the declaring class, with java.lang.Class as the sole parameter type and
 * Logger as the expected return type. It then invokes getLogger on the given target.
 * NoSuchMethodException is declared, but every failure is rethrown through sneakyThrow as the
 * original throwable.
 */
package app.reflect;

import ch.qos.logback.classic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getLogger(Class) reflectively and returns the result as Logger. The Method is resolved
 * once and cached.
 */
public class LoggerFactoryBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Logger getLogger(Object target, Object name) throws NoSuchMethodException
    {
        try
        {
            // This local shadows the static field of the same name. The chained assignment below
            // writes both the local and the field.
            Class cachedClass = LoggerFactoryBridge.cachedClass;
            // No local is named cachedMethod, so this reads the static field directly.
            Method method = cachedMethod;
            if (method == null)
            {
                try
                {
                    Class[] params2 = new Class[1];
                    // The parameter type is java.lang.Class, so the argument passed as name must
                    // be a Class object and not a String.
                    params2[0] = FunctionDelegateComparator.classForName("java.lang.Class");
                    final Class returnClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    cachedClass = (LoggerFactoryBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"));
                    method = ReflectUtil.findMethod(cachedClass, "getLogger",params2, returnClass);
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // target must be a LoggerContext instance. A null result passes the cast, and a
                // Logger of another type would throw ClassCastException.
                return (Logger)method.invoke(target, name);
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
            // Also carries ClassCastException and lookup failures to the caller unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

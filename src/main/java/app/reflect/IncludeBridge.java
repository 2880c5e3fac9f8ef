/*
 * Runs the include step of a logback AbstractIncludeAction instance for a given interpretation
 * context and URL, with all three passed as plain Objects. Both parameter classes and the target
 * class are resolved by name before the Method search, and the result lives in a static field
 * shared by all callers. Exceptions from the include processing reach the caller as thrown, not
 * wrapped in InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls processInclude(InterpretationContext, URL) reflectively; the Method is looked up on first use and then
 * reused.
 */
public class IncludeBridge
{

    private static Method method;
    private static Class targetClass;

    public static void processInclude(Object targetObject, Object ec, Object urlObject)
    {
        try
        {
            Class targetClass = IncludeBridge.targetClass;
            Method method = IncludeBridge.method;
            // Nothing is cached until setAccessible succeeds, so a failed first attempt is retried
            // in full on the next call.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext"), FunctionDelegateComparator.classForName("java.net.URL")};
                    method = ReflectUtil.findMethod(
                            IncludeBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "processInclude",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    IncludeBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    // The ClassNotFoundException's message is carried over into the Error.
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // A non-null ec must be an InterpretationContext and a non-null urlObject a URL,
                // or invoke throws IllegalArgumentException.
                method.invoke(targetObject, ec, urlObject);
                return;
            }
            catch(InvocationTargetException itex)
            {
                throw itex.getCause();
            }
            catch(IllegalAccessException iaex)
            {
                throw iaex.getCause();
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

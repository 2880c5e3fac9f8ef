/*
 * Calls noAppenderDefinedWarning(Logger) reflectively on a logback LoggerContext, passing a Logger
 * held as an Object. On first use the Logger and LoggerContext classes are resolved by name, and
 * the Method is found, opened and cached in a static field. Any exception from the target or from
 * the lookup is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NoAppenderWarningBridge
{

    private static Method method;
    private static Class targetClass;

    public static void warnNoAppender(Object targetObject, Object argumentObject)
    {
        try
        {
            Class targetClass = NoAppenderWarningBridge.targetClass;
            Method method = NoAppenderWarningBridge.method;
            // Only this null check guards the lookup; the field is written last, after
            // setAccessible.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger")};
                    method = ReflectUtil.findMethod(
                            NoAppenderWarningBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"),
                            "noAppenderDefinedWarning",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    NoAppenderWarningBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // argumentObject must be a Logger or null for invoke to accept it.
                method.invoke(targetObject, argumentObject);
                return;
            }
            catch(InvocationTargetException itex)
            {
                // Unwrapping hands the warning method's own exception to the caller.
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

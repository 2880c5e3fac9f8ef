/*
 * Calls optionalWarning(String, Exception) on a logback AbstractIncludeAction instance via
 * reflection, forwarding a message and an exception. The first call resolves String, Exception and
 * the target class by name, finds the Method, opens it and stores it in a static field for later
 * calls. Exceptions thrown by optionalWarning are unwrapped from InvocationTargetException and
 * rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OptionalWarningBridge
{

    private static Method method;
    private static Class targetClass;

    public static void warnOptional(Object targetObject, Object messageObject, Object exObject)
    {
        try
        {
            Class targetClass = OptionalWarningBridge.targetClass;
            Method method = OptionalWarningBridge.method;
            if(method == null)
            {
                try
                {
                    // The second parameter is Exception, not Throwable, so invoke rejects a
                    // non-null exObject that is a Throwable but not an Exception.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Exception")};
                    method = ReflectUtil.findMethod(
                            OptionalWarningBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "optionalWarning",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    OptionalWarningBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                method.invoke(targetObject, messageObject, exObject);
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
            // The NoClassDefFoundError and the unwrapped cause both pass through here unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

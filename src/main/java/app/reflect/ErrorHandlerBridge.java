/*
 * Calls handleError(String, Exception) reflectively on a logback AbstractIncludeAction instance,
 * passing it a message and an exception. The first call resolves the String, Exception and target
 * classes by name, finds and opens the Method, and saves it in a static field; later calls go
 * straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorHandlerBridge
{

    private static Method method;
    private static Class targetClass;

    public static void handleError(Object targetObject, Object messageObject, Object exObject)
    {
        try
        {
            Class targetClass = ErrorHandlerBridge.targetClass;
            Method method = ErrorHandlerBridge.method;
            // Only the Method field is tested; a lookup that throws leaves it null, so the whole
            // resolution is repeated on the next call.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Exception")};
                    method = ReflectUtil.findMethod(
                            ErrorHandlerBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "handleError",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    ErrorHandlerBridge.method = method;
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
                // getCause returns whatever handleError threw, so callers can catch its real type.
                throw itex.getCause();
            }
            catch(IllegalAccessException iaex)
            {
                throw iaex.getCause();
            }
        }
        catch(Throwable undeclared)
        {
            // Catches the NoClassDefFoundError, unwrapped causes and any invoke failure alike, and
            // sends each on unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

/*
 * Forwards a message and a Throwable to addError(String, Throwable) on a logback
 * AbstractIncludeAction instance via reflection. The Method is found once, after both parameter
 * classes and the target class are resolved by name, then made accessible and cached in a static
 * field. Every exception, whether from the lookup or from addError itself, leaves through the
 * generic rethrow helper without being wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorBridge
{

    private static Method method;
    private static Class targetClass;

    public static void addError(Object targetObject, Object messageObject, Object tObject)
    {
        try
        {
            Class targetClass = ErrorBridge.targetClass;
            Method method = ErrorBridge.method;
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    method = ReflectUtil.findMethod(
                            ErrorBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "addError",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    ErrorBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // Both arguments are passed as given; invoke rejects a non-null message that is
                // not a String or a non-null second argument that is not a Throwable.
                method.invoke(targetObject, messageObject, tObject);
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
        // Because T is inferred as RuntimeException at the call site, no throws clause is
        // demanded, and the erased cast lets any checked Throwable through as the same object.
        throw (T)thrown;
    }

}

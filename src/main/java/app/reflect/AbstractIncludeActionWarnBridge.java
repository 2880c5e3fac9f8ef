package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addWarn(String, Throwable) reflectively on targetObject, with the Method cached after the
 * first lookup.
 */
public class AbstractIncludeActionWarnBridge
{

    private static Method method;
    private static Class targetClass;

    public static void addWarn(Object targetObject, Object messageObject, Object tObject)
    {
        try
        {
            Class targetClass = AbstractIncludeActionWarnBridge.targetClass;
            Method method = AbstractIncludeActionWarnBridge.method;
            // First calls running at once may each do the lookup and overwrite the cache.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    method = ReflectUtil.findMethod(
                            AbstractIncludeActionWarnBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "addWarn",
                            parameterTypes,
                            void.class);
                    method.setAccessible(true);
                    AbstractIncludeActionWarnBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // targetObject must be an instance of the looked-up class, else invoke throws
                // IllegalArgumentException, or NullPointerException when it is null.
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
            // Passed on unwrapped and undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

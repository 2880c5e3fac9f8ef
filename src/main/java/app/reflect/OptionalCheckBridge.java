/*
 * Returns the boolean from the no-argument isOptional method of a logback AbstractIncludeAction
 * instance, called reflectively. Only the target class is resolved by name, because the lookup
 * uses an empty parameter array and the primitive boolean class. The Method is opened and cached
 * on the first successful call, and exceptions are unwrapped and rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OptionalCheckBridge
{

    private static Method method;
    private static Class targetClass;

    public static boolean isOptional(Object targetObject)
    {
        try
        {
            Class targetClass = OptionalCheckBridge.targetClass;
            Method method = OptionalCheckBridge.method;
            if(method == null)
            {
                try
                {
                    method = ReflectUtil.findMethod(
                            OptionalCheckBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "isOptional",
                            new Class[0],
                            boolean.class);
                    method.setAccessible(true);
                    OptionalCheckBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    // A class name that fails to resolve surfaces as this unchecked Error.
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // The Boolean that invoke returns is unboxed to the primitive result.
                return (Boolean)method.invoke(targetObject);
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

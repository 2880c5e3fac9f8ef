/*
 * Calls attributeToURL(String) on a logback AbstractIncludeAction instance through reflection and
 * returns the URL it produces. On first use the String and URL classes and the target class are
 * resolved by name, and the matching Method is found, made accessible and kept in a static field
 * for later calls. Errors raised inside the target are unwrapped, so callers see the original
 * exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AttributeUrlBridge
{

    private static Method method;
    private static Class targetClass;

    public static URL attributeToUrl(Object targetObject, Object inputObject)
    {
        try
        {
            Class targetClass = AttributeUrlBridge.targetClass;
            Method method = AttributeUrlBridge.method;
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    method = ReflectUtil.findMethod(
                            AttributeUrlBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "attributeToURL",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    AttributeUrlBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    // Converting to an Error lets a missing class surface without a checked
                    // exception, and the outer catch passes it on unchanged.
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                return (URL)method.invoke(targetObject, inputObject);
            }
            catch(InvocationTargetException itex)
            {
                // Unwrapping means a failure inside attributeToURL reaches the caller as its own
                // exception type rather than as InvocationTargetException.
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

/*
 * Passes a resource name to resourceAsURL(String) on a logback AbstractIncludeAction instance
 * through reflection and returns the URL it gives back. The String, URL and target classes are
 * resolved by name on the first call, and the Method found for them is opened and cached
 * statically. Any exception, from the lookup or from the target, is rethrown unchanged through the
 * generic helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ResourceUrlBridge
{

    private static Method method;
    private static Class targetClass;

    public static URL resourceAsUrl(Object targetObject, Object resourceNameObject)
    {
        try
        {
            Class targetClass = ResourceUrlBridge.targetClass;
            Method method = ResourceUrlBridge.method;
            // Until a lookup completes, every call repeats the class resolution.
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    method = ReflectUtil.findMethod(
                            ResourceUrlBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "resourceAsURL",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    ResourceUrlBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // A non-null resourceNameObject must be a String; the URL comes back as the target
                // returned it, null included.
                return (URL)method.invoke(targetObject, resourceNameObject);
            }
            catch(InvocationTargetException itex)
            {
                // Unwrapping gives callers the exception that resourceAsURL itself threw.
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

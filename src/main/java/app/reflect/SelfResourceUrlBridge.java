/*
 * Looks up a resource URL through getResourceBySelfClassLoader(String) on logback's Loader class,
 * taking only the resource name. On first use the String, URL and Loader classes are resolved by
 * name, and the Method is found, opened and cached, with the Loader class kept in a static field.
 * That stored class is then passed to invoke as the receiver. Exceptions are unwrapped and
 * rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelfResourceUrlBridge
{

    private static Method method;
    /**
     * Set during the first lookup and read again on every call as the invoke receiver.
     */
    private static Class targetClass;

    public static URL selfResourceUrl(Object resourceNameObject)
    {
        try
        {
            Class targetClass = SelfResourceUrlBridge.targetClass;
            Method method = SelfResourceUrlBridge.method;
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    method = ReflectUtil.findMethod(
                            SelfResourceUrlBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Loader"),
                            "getResourceBySelfClassLoader",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    SelfResourceUrlBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            // The explicit Object[] matches what the varargs form would build, because the
            // argument's static type is Object.
            try
            {
                // Static target method: the receiver is the looked-up class
                return (URL)method.invoke(SelfResourceUrlBridge.targetClass, new Object[]{resourceNameObject});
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

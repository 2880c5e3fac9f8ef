/*
 * Passes a file path to filePathAsURL(String) on a logback AbstractIncludeAction instance through
 * reflection and returns the resulting URL. The String and URL classes and the target class are
 * resolved by name on the first call; the Method that is found is made accessible and cached
 * statically. The URL is returned as the target produced it, and any exception the target throws
 * is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilePathUrlBridge
{

    private static Method method;
    private static Class targetClass;

    public static URL filePathAsUrl(Object targetObject, Object filePathObject)
    {
        try
        {
            Class targetClass = FilePathUrlBridge.targetClass;
            Method method = FilePathUrlBridge.method;
            if(method == null)
            {
                try
                {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    method = ReflectUtil.findMethod(
                            FilePathUrlBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.AbstractIncludeAction"),
                            "filePathAsURL",
                            parameterTypes,
                            returnType);
                    // Opening access before caching means every later call invokes an already
                    // accessible Method.
                    method.setAccessible(true);
                    FilePathUrlBridge.method = method;
                }
                catch(ClassNotFoundException cnfex)
                {
                    throw new NoClassDefFoundError(cnfex.getMessage());
                }
            }
            try
            {
                // The returned value is cast to java.net.URL and passed through, null included.
                return (URL)method.invoke(targetObject, filePathObject);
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
            // Checked exceptions thrown inside filePathAsURL leave this method without being
            // declared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

}

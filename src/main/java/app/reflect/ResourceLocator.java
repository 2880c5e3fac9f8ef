/*
 * Looks up a resource URL through Loader's getResource(String, ClassLoader), called by reflection
 * with the path and class loader supplied by the caller. The Loader class and the Method are
 * cached in static fields after the first call. The class doubles as the invocation receiver, and
 * whatever is caught is rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ResourceLocator {
    private static Class targetClass;
    private static Method cachedMethod;

    public static URL getResource(Object path, Object classLoader) {
        try {
            Class targetClass = ResourceLocator.targetClass;
            Method cachedMethod = ResourceLocator.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // The parameter order must match the call below: the path first, then the
                    // class loader.
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.ClassLoader"),
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    targetClass = ResourceLocator.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.core.util.Loader");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "getResource",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ResourceLocator.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Using targetClass as receiver relies on invoke ignoring it for a static method;
                // path must be a String or null, and classLoader a ClassLoader or null.
                return (URL)cachedMethod.invoke(targetClass, path, classLoader);
            }
            catch(InvocationTargetException e) {
                throw e.getCause();
            }
            catch(IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Calls ContextInitializer's getResource(String, ClassLoader, boolean) reflectively on a supplied
 * instance and returns its URL. Resolution happens once: the three parameter types, including the
 * primitive boolean, are passed with the URL return type to ReflectUtil.findMethod. The result is
 * made accessible and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ResourceLocatorWithFlag {
    private static Class targetClass;
    private static Method cachedMethod;

    public static URL getResource(Object obj, Object resName, Object classLoaderOfCaller, boolean flag) {
        try {
            Class targetClass = ResourceLocatorWithFlag.targetClass;
            Method cachedMethod = ResourceLocatorWithFlag.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Boolean.TYPE, not Boolean.class, matches the primitive boolean parameter,
                    // and invoke unboxes the autoboxed flag to fit it.
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.ClassLoader"),
                        Boolean.TYPE,
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    targetClass = ResourceLocatorWithFlag.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.util.ContextInitializer");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "getResource",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ResourceLocatorWithFlag.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument order follows parameterTypes: resName, then classLoaderOfCaller,
                // then flag. A mismatched type among the Object-typed arguments raises
                // IllegalArgumentException from invoke.
                return (URL)cachedMethod.invoke(obj, resName, classLoaderOfCaller, flag);
            }
            catch(InvocationTargetException e) {
                // getCause returns what getResource itself threw, so callers see that exception
                // and not InvocationTargetException.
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

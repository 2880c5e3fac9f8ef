/*
 * Invokes ContextInitializer's statusOnResourceSearch(String, ClassLoader, String) on a supplied
 * instance, passing the resource name, the caller's class loader and an absolute path. The void
 * method is located once and cached statically with its class. After that, each call is a single
 * invoke whose target exceptions reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ResourceSearchStatusReporter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void statusOnResourceSearch(Object obj, Object resName, Object classLoaderOfCaller, Object absolutePath) {
        try {
            Class targetClass = ResourceSearchStatusReporter.targetClass;
            Method cachedMethod = ResourceSearchStatusReporter.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Two String slots surround the ClassLoader, so resName and absolutePath must
                    // not be swapped; both the Object-typed signature and the reflective call
                    // would accept the swap silently.
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.ClassLoader"),
                        FunctionDelegateComparator.classForName("java.lang.String"),
                    };
                    Class returnType = Void.TYPE;
                    targetClass = ResourceSearchStatusReporter.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.util.ContextInitializer");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "statusOnResourceSearch",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ResourceSearchStatusReporter.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // No result is read, since the lookup required a void return and invoke yields
                // null for such methods.
                cachedMethod.invoke(obj, resName, classLoaderOfCaller, absolutePath);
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

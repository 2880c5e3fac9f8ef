/*
 * Calls ContextInitializer's findConfigFileURLFromAssets(boolean) through reflection on a
 * caller-supplied instance and returns the URL it yields. The Method is resolved on the first call
 * and kept in a static field, so later calls skip the class and method lookup. Exceptions thrown
 * inside the target are unwrapped from InvocationTargetException, and whatever escapes is rethrown
 * without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AssetConfigFileFinder {
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * obj is the receiver for the reflective call, and flag is autoboxed, then unboxed again by
     * invoke to fit the primitive boolean parameter.
     */
    public static URL findConfigFileURLFromAssets(Object obj, boolean flag) {
        try {
            Class targetClass = AssetConfigFileFinder.targetClass;
            Method cachedMethod = AssetConfigFileFinder.cachedMethod;
            // Only cachedMethod is tested here, so it is written to the static field last, after
            // setAccessible has run.
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {
                        Boolean.TYPE,
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    targetClass = AssetConfigFileFinder.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.util.ContextInitializer");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "findConfigFileURLFromAssets",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    AssetConfigFileFinder.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (URL)cachedMethod.invoke(obj, flag);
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

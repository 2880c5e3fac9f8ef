/*
 * Reaches ContextInitializer's findConfigFileFromSystemProperties(boolean) by reflection on a
 * supplied instance and passes its URL result straight back. The resolved Method lives in a static
 * cache filled on first use, so afterwards each call costs one invoke plus the boolean boxing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfigFileFinder {
    private static Class targetClass;
    private static Method cachedMethod;

    public static URL findConfigFileFromSystemProperties(Object obj, boolean flag) {
        try {
            Class targetClass = ConfigFileFinder.targetClass;
            Method cachedMethod = ConfigFileFinder.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {
                        Boolean.TYPE,
                    };
                    Class returnType = FunctionDelegateComparator.classForName("java.net.URL");
                    targetClass = ConfigFileFinder.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.util.ContextInitializer");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "findConfigFileFromSystemProperties",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ConfigFileFinder.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    // A class that cannot be loaded becomes NoClassDefFoundError with the same
                    // message, so callers see an Error rather than a checked exception.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (URL)cachedMethod.invoke(obj, flag);
            }
            catch(InvocationTargetException e) {
                // Unwrapping hands the caller the target's own exception, not the reflective
                // wrapper; if the cause is an Error or a checked exception, it still passes
                // through rethrow unchanged.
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

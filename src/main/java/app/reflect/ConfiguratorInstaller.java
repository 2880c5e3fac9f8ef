/*
 * Runs StatusListenerConfigHelper's installIfAsked(Context) through reflection, passing the
 * caller's logger context. The first call loads the helper class and the Context parameter type,
 * resolves the void method and caches both class and Method in static fields. The method has no
 * result, so only thrown exceptions reach the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ConfiguratorInstaller {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void installIfAsked(Object loggerContext) {
        try {
            Class targetClass = ConfiguratorInstaller.targetClass;
            Method cachedMethod = ConfiguratorInstaller.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")
                    };
                    // Void.TYPE stands for a void return, so the lookup asks for a method that
                    // returns nothing.
                    Class returnType = Void.TYPE;
                    targetClass = ConfiguratorInstaller.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.core.util.StatusListenerConfigHelper");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "installIfAsked",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ConfiguratorInstaller.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The helper class itself is the receiver, which Method.invoke ignores when the
                // method is static; loggerContext must be a Context or null.
                cachedMethod.invoke(targetClass, loggerContext);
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

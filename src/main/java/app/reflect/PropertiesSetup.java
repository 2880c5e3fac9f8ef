/*
 * Invokes AndroidContextUtil's setupProperties(LoggerContext) reflectively, with obj as the
 * receiver and nodeInfo as the single argument. The first call loads the util class and the
 * LoggerContext parameter type, resolves the void method and caches it. Later calls go straight to
 * invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PropertiesSetup {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void setupProperties(Object obj, Object nodeInfo) {
        try {
            Class targetClass = PropertiesSetup.targetClass;
            Method cachedMethod = PropertiesSetup.cachedMethod;
            if (cachedMethod == null) {
                try {
                    // Loading LoggerContext by name here means the parameter type is resolved only
                    // when this method is first used.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext")};
                    Class returnType = Void.TYPE;
                    targetClass = PropertiesSetup.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.core.android.AndroidContextUtil");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "setupProperties",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    PropertiesSetup.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // nodeInfo must be a LoggerContext or null, and obj must be an instance of the
                // util class unless the method is static, in which case invoke ignores obj.
                cachedMethod.invoke(obj, nodeInfo);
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

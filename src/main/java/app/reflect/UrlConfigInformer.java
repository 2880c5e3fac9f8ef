/*
 * Tells a context which URL was used for configuration by calling JoranConfigurator's
 * informContextOfURLUsedForConfiguration(Context, URL) through reflection. The class and method
 * are resolved once and kept in static fields. The class is then reused as the receiver, and the
 * context and URL are passed in that order.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UrlConfigInformer {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void inform(Object obj, Object url) {
        try {
            Class targetClass = UrlConfigInformer.targetClass;
            Method cachedMethod = UrlConfigInformer.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"),
                        FunctionDelegateComparator.classForName("java.net.URL"),
                    };
                    Class returnType = Void.TYPE;
                    // The class must reach the static field before the method does, since later
                    // calls skip this block yet still need the class as the receiver.
                    targetClass = UrlConfigInformer.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.joran.JoranConfigurator");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "informContextOfURLUsedForConfiguration",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    UrlConfigInformer.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke ignores the Class receiver for a static method; obj must be a Context and
                // url a URL, and either may be null.
                cachedMethod.invoke(targetClass, obj, url);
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

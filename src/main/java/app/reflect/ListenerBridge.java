/*
 * Registers a listener on a logback LoggerContext by calling addListener(LoggerContextListener)
 * through reflection. The listener type and LoggerContext are loaded by name on the first call,
 * and the Method is found and cached. Later calls invoke it directly with the given target and
 * listener.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls addListener(...) on the given target through reflection, caching the looked-up method.
     */
    public static void addListener(Object target, Object listener) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // If the listener type cannot be loaded, the lookup ends in
                    // NoClassDefFoundError and nothing is cached.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggerContextListener")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    method = ReflectUtil.findMethod(clazz,
                            "addListener",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // target must be a LoggerContext. A receiver of another type makes Method.invoke
                // throw IllegalArgumentException, and a null receiver makes it throw
                // NullPointerException; both are rethrown unchanged.
                method.invoke(target, listener);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

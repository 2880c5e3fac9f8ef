/*
 * Calls updateLoggerContextVO on a logback LoggerContext through reflection. setAccessible lets
 * the call proceed even when that method is not public. The Method is looked up once and cached
 * statically, and exceptions are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoggerContextUpdater {
    private static Class targetClass;
    /**
     * Set once by the first successful lookup and reused by every later call.
     */
    private static Method cachedMethod;

    public static void updateLoggerContextVo(Object loggerContext) {
        try {
            Class targetClass = LoggerContextUpdater.targetClass;
            Method cachedMethod = LoggerContextUpdater.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    // The lookup requires a void return type, given as void.class.
                    Class returnType = void.class;
                    targetClass = LoggerContextUpdater.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "updateLoggerContextVO", parameters, returnType)).setAccessible(true);
                    LoggerContextUpdater.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // For a void method invoke returns null, so no result is kept.
                cachedMethod.invoke(loggerContext);
            } catch (InvocationTargetException e) {
                // The logback method's own exception is unwrapped and rethrown.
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

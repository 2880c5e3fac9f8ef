package app.reflect;

import ch.qos.logback.core.net.server.ServerRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls createServerRunner(ServerListener, Executor) on ServerSocketAppenderBase by reflection. The Method is cached after
 * the first lookup.
 */
public class ServerSocketAppenderBaseServerRunnerFactory {

    private static Class cachedClass;

    private static Method cachedMethod;

    /**
     * The looked-up parameter type is Executor, so any Executor instance is accepted for
     * executorService, including an ExecutorService.
     */
    public static ServerRunner newServerRunner(Object target, Object listener, Object executorService) throws NoSuchMethodException {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerListener"), FunctionDelegateComparator.classForName("java.util.concurrent.Executor") };
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerRunner");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase"),
                        "createServerRunner",
                        paramTypes,
                        returnType
                    );
                    // The cache is written only after setAccessible succeeds, so any failure
                    // before it leaves the cache empty.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (ServerRunner)method.invoke(target, listener, executorService);
            } catch (InvocationTargetException invocationTargetException) {
                // Unwraps the exception so callers get the target's own exception instead of
                // InvocationTargetException.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

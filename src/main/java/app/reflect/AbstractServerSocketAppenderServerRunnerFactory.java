package app.reflect;

import ch.qos.logback.core.net.server.ServerRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AbstractServerSocketAppenderServerRunnerFactory {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Calls createServerRunner(ServerListener, Executor) on instance. listener and executor are passed in
     * that order, matching parameterTypes.
     */
    public static ServerRunner createServerRunner(Object instance, Object listener, Object executor) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Both parameter classes are resolved before the owner class, so a missing one
                    // fails before anything is cached.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerListener"), FunctionDelegateComparator.classForName("java.util.concurrent.Executor")};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerRunner");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.AbstractServerSocketAppender");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "createServerRunner", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke rejects arguments not assignable to the declared types with
                // IllegalArgumentException, which rethrow passes on.
                return (ServerRunner)method.invoke(instance, listener, executor);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end AbstractServerSocketAppenderServerRunnerFactory

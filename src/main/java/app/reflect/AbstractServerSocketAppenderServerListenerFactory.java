package app.reflect;

import ch.qos.logback.core.net.server.ServerListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AbstractServerSocketAppenderServerListenerFactory {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Invokes createServerListener(ServerSocket) on instance and returns the result as ServerListener.
     * serverSocket must be a ServerSocket or invoke rejects it.
     */
    public static ServerListener createServerListener(Object instance, Object serverSocket) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.net.ServerSocket")};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerListener");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.AbstractServerSocketAppender");
                    // cachedClass is stored before the method lookup, so it can be set while
                    // cachedMethod is still null.
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "createServerListener", parameterTypes, returnType);
                    // Lets invoke reach the method even when it is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (ServerListener)method.invoke(instance, serverSocket);
            } catch (InvocationTargetException e) {
                // Rethrows what createServerListener itself threw, unwrapped.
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
} // end AbstractServerSocketAppenderServerListenerFactory

package app.reflect;

import ch.qos.logback.core.net.server.ServerListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls createServerListener(ServerSocket) on ServerSocketAppenderBase by reflection. The Method is looked up once
 * and kept in a static field.
 */
public class ServerSocketAppenderBaseServerListenerFactory {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static ServerListener newServerListener(Object target, Object serverSocket) throws NoSuchMethodException {
        try {
            // The field is read once into a local. The null check and the invoke then use the same
            // Method even if another thread writes the field in between.
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = { FunctionDelegateComparator.classForName("java.net.ServerSocket") };
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerListener");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase"),
                        "createServerListener",
                        paramTypes,
                        returnType
                    );
                    // The field is set only after setAccessible succeeds, so a failed attempt is
                    // retried on the next call.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (ServerListener)method.invoke(target, serverSocket);
            } catch (InvocationTargetException invocationTargetException) {
                // Passes on the target's own exception rather than the reflective wrapper.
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

/*
 * Sets the SSL handshake timeout on an SSLNetworkModule through reflection. It is the counterpart
 * of the WebSocket setter, with its own class and its own cache. The int setter is resolved once
 * and reused, and an exception from the setter comes out unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// ssl handshake 的超时时间
public class SslHandshakeTimeoutWriter {
    public static void setSslHandshakeTimeout(Object x, int i) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "setSSLhandshakeTimeout", new Class[]{int.class},void.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                methodTmp.invoke(x, i);
            } catch (InvocationTargetException ex) {
                // Rethrows the setter's own exception, so callers see it instead of the reflection
                // wrapper.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private to this class, so it never holds a Method resolved against the WebSocket module.
     */
    private static Class targetClass;
    private static Method methodCache;
}

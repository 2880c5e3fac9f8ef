/*
 * Sets the SSL handshake timeout on a WebSocketSecureNetworkModule through reflection. The setter,
 * spelled setSSLhandshakeTimeout with one int parameter, is found on the first call, made
 * accessible and cached in a static field. Each call then invokes it on the given module.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// ssl handshake 的超时时间
public class SslHandshakeTimeoutSetter {
    public static void setSslHandshakeTimeout(Object x, int i) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketSecureNetworkModule");

                    methodTmp = ReflectUtil.findMethod(targetTmp, "setSSLhandshakeTimeout", new Class[]{int.class},void.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // A receiver that is not an instance of the method's declaring class makes invoke
                // throw IllegalArgumentException, and a null receiver makes it throw
                // NullPointerException. Both leave through rethrow unchanged.
                methodTmp.invoke(x, i);
            } catch (InvocationTargetException ex) {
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

    private static Class targetClass;
    private static Method methodCache;
}

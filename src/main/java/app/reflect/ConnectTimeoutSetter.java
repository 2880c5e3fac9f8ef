/*
 * Sets the connect timeout on a WebSocketNetworkModule through reflection. The Method is resolved
 * on the first call, made accessible and cached in a static field for later calls. An exception
 * from the setter itself is unwrapped before being rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// 网络连接的超时时间
public class ConnectTimeoutSetter {
    public static void setConnectTimeout(Object x, int i) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketNetworkModule");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "setConnectTimeout", new Class[]{int.class},void.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                // The int is boxed to Integer for invoke and unboxed for the setter's int
                // parameter. A null receiver makes invoke throw NullPointerException, which the
                // outer catch rethrows as it is.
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

    /**
     * Filled lazily; methodCache stays null until a lookup completes.
     */
    private static Class targetClass;
    private static Method methodCache;
}

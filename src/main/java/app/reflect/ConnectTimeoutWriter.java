/*
 * Sets the connect timeout on a TCPNetworkModule through reflection. It follows the same pattern
 * as the WebSocket setter but is bound to a different class, and it keeps its own cache. The
 * Method is resolved once, made accessible, stored statically and reused on every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// 网络连接的超时时间
public class ConnectTimeoutWriter {
    public static void setConnectTimeout(Object x, int i) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.TCPNetworkModule");

                    methodTmp = ReflectUtil.findMethod( targetTmp, "setConnectTimeout", new Class[]{int.class},void.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    // A missing class becomes NoClassDefFoundError, an unchecked error, so no
                    // throws clause is needed for it.
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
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

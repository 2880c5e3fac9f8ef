/*
 * Reads the connection timeout from an MqttConnectOptions object through reflection. The getter is
 * looked up once with no parameters and an int return type, then made accessible and cached. Later
 * calls skip straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// 网络连接的超时时间
public class ConnectionTimeoutAccessor {
    public static int getConnectionTimeout(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");

                    methodTmp = ReflectUtil.findMethod(targetTmp, "getConnectionTimeout", new Class[0], int.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // invoke returns the int boxed as an Integer, and the (int) cast unboxes it. An
                // exception from the getter is taken out of InvocationTargetException and rethrown
                // unwrapped.
                return (int) methodTmp.invoke(x);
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
     * Written without locking, so two concurrent first calls may both run the lookup.
     */
    private static Class targetClass;
    private static Method methodCache;
}

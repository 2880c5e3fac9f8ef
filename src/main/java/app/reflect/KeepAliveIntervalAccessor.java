/*
 * Reads the keep-alive interval from an MqttConnectOptions object through reflection. The
 * no-argument int getter is resolved on the first call and cached for later ones. An exception
 * from the getter is unwrapped before it reaches the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeepAliveIntervalAccessor {
    public static int getKeepAliveInterval(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            // The cache is filled only after findMethod and setAccessible both succeed, so a
            // failed lookup leaves it null and the next call retries.
            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");

                    methodTmp = ReflectUtil.findMethod( targetTmp, "getKeepAliveInterval", new Class[0],int.class);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // The boxed Integer returned by invoke is unboxed by the cast.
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

    private static Class targetClass;
    private static Method methodCache;
}

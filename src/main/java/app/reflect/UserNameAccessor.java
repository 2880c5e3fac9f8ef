/*
 * Reads the user name from an MqttConnectOptions object through reflection. The no-argument getter
 * with a String return type is resolved on the first call, made accessible and cached in a static
 * field. Each later call just invokes it on the given options object.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserNameAccessor {
    public static String getUserName(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
                    Class classTmp = FunctionDelegateComparator.classForName("java.lang.String");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "getUserName", new Class[0], classTmp);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // A null user name passes through the cast as null.
                return (String)methodTmp.invoke(x);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            // Any Throwable that reaches this catch is thrown again by rethrow without wrapping.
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

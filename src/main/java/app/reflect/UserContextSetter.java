/*
 * Attaches a user context object to an MqttToken by calling setUserContext through reflection. The
 * setter's single parameter is looked up as Object, so invoke accepts any value, including null.
 * The Method is found once and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UserContextSetter {
    public static void setUserContext(Object x, Object ctx) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    Class classTmp = FunctionDelegateComparator.classForName("java.lang.Object");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "setUserContext", new Class[]{ classTmp },void.class );
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    // Only class loading is translated here. An error from findMethod or
                    // setAccessible goes straight to the outer catch.
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // ctx has static type Object, so invoke wraps it as the single argument even when
                // it is an array.
                methodTmp.invoke(x, ctx );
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

/*
 * Calls setActionCallback on an MqttToken through reflection, so callers pass the token and
 * listener as plain Objects. The first call loads the token and listener classes by name, finds
 * the setter, makes it accessible and caches it in a static field. Later calls go straight to
 * invoke. An exception thrown by the setter is unwrapped from InvocationTargetException, and a
 * class that cannot be loaded becomes NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ActionCallbackSetter {
    /**
     * Calls setActionCallback on the receiver. The argument must be an IMqttActionListener instance or null, or
     * invoke throws IllegalArgumentException.
     */
    public static void setActionCallback(Object x, Object actionCallback) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            // A null cache means no lookup has finished yet. The cache is written only after
            // findMethod and setAccessible both succeed, so a failed lookup leaves it null and the
            // next call tries again.
            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    Class classTmp = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "setActionCallback", new Class[] { classTmp },void.class );
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                 methodTmp.invoke(x,actionCallback);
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

/*
 * Reads the automatic-reconnect flag of a Paho MqttConnectOptions object through a cached
 * reflective Method. The first call resolves the class and its no-argument boolean method, opens
 * access, then stores it. The field is written only after setAccessible succeeds, so a failed
 * lookup leaves it null and the next call tries again.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AutomaticReconnectGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Reads a flag from the same MqttConnectOptions class CleanSessionGetter uses; a target of any other type
     * makes invoke throw IllegalArgumentException.
     */
    public static boolean isAutomaticReconnect(Object target) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // targetClass is assigned inside the argument expression, so it is set even
                    // when findMethod then fails.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "isAutomaticReconnect", new Class<?>[]{}, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a primitive return type invoke hands back a boxed Boolean, which the double
                // cast unboxes; Boolean.TRUE becomes true.
                return (boolean) (Boolean) method.invoke(target, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads the clean-session flag of a Paho MqttConnectOptions object through a no-argument method
 * found by reflection. Resolution runs only while the static Method cache is empty; after that
 * each call is a single invoke. Whatever the target method throws is passed on as its own
 * exception type, unchecked at compile time.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CleanSessionGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * target must be an MqttConnectOptions, the class AutomaticReconnectGetter also reads.
     */
    public static boolean isCleanSession(Object target) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // Boolean.TYPE asks findMethod for a primitive boolean return, not the Boolean
                    // wrapper.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions"), "isCleanSession", new Class<?>[]{}, Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (boolean) (Boolean) method.invoke(target, new Object[]{});
            } catch (InvocationTargetException e) {
                // getCause yields the exception the target method threw, so callers never see the
                // InvocationTargetException wrapper.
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

/*
 * Sets the retained flag on a Paho MqttMessage by calling setRetained(boolean) through reflection.
 * The first call resolves and opens the Method and caches it statically; later calls go straight
 * to invoke. A missing class turns into NoClassDefFoundError, and exceptions thrown by setRetained
 * reach the caller as themselves, without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RetainedSetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * retained is boxed for invoke and unboxed into the primitive boolean parameter on the same
     * MqttMessage class QosSetter uses.
     */
    public static void setRetained(Object target, boolean retained) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // Boolean.TYPE names the primitive boolean parameter, so the search is for
                    // setRetained(boolean) returning void.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"), "setRetained", new Class<?>[]{Boolean.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    // The cache is written only after setAccessible succeeds, so a failed setup is
                    // retried on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, retained);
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

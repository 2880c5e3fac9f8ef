/*
 * Sets the payload of a MqttMessage by calling its setPayload(byte[]) method through reflection.
 * The class and Method are looked up on the first call, made accessible and cached, and later
 * calls use the cached Method directly. Exceptions raised inside setPayload are unwrapped and
 * thrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SetPayloadInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeSetPayload(final java.lang.Object target, final byte[] payload) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    // "[B" is the JVM name for byte[], which matches the payload parameter.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("[B") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    method = ReflectUtil.findMethod ( clazz, "setPayload", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // The byte array is wrapped as the single element of the argument array. A null
                // payload is passed on as a null argument, and target must be a MqttMessage.
                method.invoke ( target, new Object[]{payload} );
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Reflective errors such as IllegalArgumentException also leave here unchanged.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

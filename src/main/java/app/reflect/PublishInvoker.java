package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;

/**
 * Calls publish on the target and returns the result as a MqttDeliveryToken. The Method is resolved once
 * and cached.
 */
public class PublishInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static MqttDeliveryToken invokePublish(final java.lang.Object target, final java.lang.Object message) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage") };
                    // The return type takes part in the lookup, so a change to publish's declared
                    // return type must be mirrored here.
                    Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttDeliveryToken");
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic");
                    method = ReflectUtil.findMethod ( clazz, "publish", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // A null target throws NullPointerException. A returned object that is not a
                // MqttDeliveryToken throws ClassCastException. Both leave through rethrow.
                return (MqttDeliveryToken) method.invoke ( target, new Object[]{message} );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

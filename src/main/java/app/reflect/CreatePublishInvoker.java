package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish;

/**
 * Calls the instance method createPublish and returns its result as a MqttPublish. The Method
 * is cached after the first lookup.
 */
public class CreatePublishInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static MqttPublish invokeCreatePublish(final java.lang.Object target, final java.lang.Object message) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage") };
                    // Parameter and return types are resolved before the target class. If one is
                    // missing, the error is thrown before targetClass is written.
                    Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic");
                    method = ReflectUtil.findMethod ( clazz, "createPublish", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // target must be an instance of the declaring class. If the returned object is not
                // a MqttPublish, the cast throws ClassCastException, which passes out through
                // rethrow.
                return (MqttPublish) method.invoke ( target, new Object[]{message} );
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

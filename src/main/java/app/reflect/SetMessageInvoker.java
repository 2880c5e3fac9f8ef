/*
 * Passes a message object to the setMessage(MqttMessage) method of Paho's internal Token class on
 * a given token by reflection. The first call resolves and caches the Method, making it accessible
 * so that a non-public method can be called. Lookup failures and exceptions from setMessage both
 * propagate through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SetMessageInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeSetMessage(final java.lang.Object target, final java.lang.Object message) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod ( clazz, "setMessage", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // target must be a Token and message a MqttMessage or null; other types make
                // invoke throw IllegalArgumentException.
                method.invoke ( target, new Object[]{message} );
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow always throws, so this throw is never reached; it tells the compiler that
            // the method ends here.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Calls the static validateQos(int) method of MqttMessage by reflection. It returns normally when
 * that method does and otherwise passes its exception on. The Method is resolved once and cached
 * in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ValidateQosInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeValidateQos(final int qos) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] {int.class };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    method = ReflectUtil.findMethod ( clazz, "validateQos", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // qos is boxed, so 2 becomes Integer 2, and invoke unboxes it again. clazz is
                // passed as the receiver, which invoke ignores for static methods.
                method.invoke ( clazz, new Object[]{Integer.valueOf(qos)} );
                return;
            } catch (InvocationTargetException e) {
                // A rejection thrown by validateQos arrives wrapped in InvocationTargetException;
                // throwing the cause lets callers see the original exception.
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

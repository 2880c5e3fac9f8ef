/*
 * Calls the static validateSingleLevelWildcard(String) method of MqttTopic on a topic by
 * reflection. The lookup happens on the first call only, and the class and Method then stay cached
 * in static fields. Exceptions thrown by the check are unwrapped and rethrown unchanged, so
 * callers see them as if the method were called directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ValidateWildcardInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeValidateWildcard(final java.lang.Object topic) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttTopic");
                    method = ReflectUtil.findMethod ( clazz, "validateSingleLevelWildcard", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // topic must be a String or null, or invoke throws IllegalArgumentException.
                // Passing clazz as the receiver works only because invoke ignores the receiver for
                // a static method.
                method.invoke ( clazz, new Object[]{topic} );
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The erased cast in rethrow lets checked exceptions pass without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Calls getException on the target and returns the result as a MqttException. The Method is
 * looked up once and cached.
 */
public class ExceptionInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static MqttException invokeGetException(final java.lang.Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { };
                    // The return type must load for the lookup to run. If it is missing, the
                    // lookup stops and the cache stays null.
                    Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod ( clazz, "getException", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // The exception object is returned as a value. Only an exception thrown while
                // calling getException is rethrown, unwrapped from InvocationTargetException.
                return (MqttException) method.invoke ( target, new Object[]{} );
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

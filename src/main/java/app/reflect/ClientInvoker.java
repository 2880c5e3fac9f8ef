package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;

/**
 * Calls getClient on the target and returns the result as a IMqttAsyncClient. The resolved Method is cached
 * in a static field.
 */
public class ClientInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static IMqttAsyncClient invokeGetClient(final java.lang.Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { };
                    // The return type is loaded before the target class. A missing class in either
                    // step becomes NoClassDefFoundError with the class name as its message.
                    Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttAsyncClient");
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod ( clazz, "getClient", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // target must be an instance of the declaring class. Otherwise invoke throws
                // IllegalArgumentException, which is passed out unchanged.
                return (IMqttAsyncClient) method.invoke ( target, new Object[]{} );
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

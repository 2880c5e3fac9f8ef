package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

/**
 * Calls getActionCallback on the target and returns the result as an IMqttActionListener. The Method is
 * looked up once and cached.
 */
public class ActionCallbackInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static IMqttActionListener invokeGetActionCallback(final java.lang.Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { };
                    Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener");
                    // targetClass is written before findMethod runs. A failed lookup leaves it
                    // set, but targetMethod stays null, so the next call retries.
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod ( clazz, "getActionCallback", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // A null return passes through the cast as null. A non-IMqttActionListener value throws
                // ClassCastException.
                return (IMqttActionListener) method.invoke ( target, new Object[]{} );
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

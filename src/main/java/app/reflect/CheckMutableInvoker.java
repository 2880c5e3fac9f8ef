/*
 * Calls the no-argument void method checkMutable of MqttMessage on a given object by reflection.
 * The first call loads the class, finds the method, makes it accessible and caches both in static
 * fields, so later calls skip the lookup. Every throwable, including one raised by checkMutable,
 * leaves through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CheckMutableInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeCheckMutable(final java.lang.Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            // The cache stays null until a lookup completes, so a failed lookup is tried again on
            // the next call.
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    method = ReflectUtil.findMethod ( clazz, "checkMutable", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // target must be a MqttMessage instance; invoke returns null for a void method, so
                // nothing is kept.
                method.invoke ( target, new Object[]{} );
                return;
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
        // The cast to T is erased, so the original throwable passes out unchanged and unchecked.
        throw (T) thrown;
    }
}

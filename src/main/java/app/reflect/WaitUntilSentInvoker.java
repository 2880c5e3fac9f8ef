/*
 * Calls the no-argument void waitUntilSent method of Paho's internal Token on a given token by
 * reflection. The Method is resolved and made accessible on the first call, then reused from a
 * static field. The call runs on the caller's thread, so it returns only when waitUntilSent
 * returns, and its exceptions are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WaitUntilSentInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static void invokeWaitUntilSent(final java.lang.Object target) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    method = ReflectUtil.findMethod ( clazz, "waitUntilSent", parameterTypes, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // target must be a Token; a null target makes invoke throw NullPointerException.
                method.invoke ( target, new Object[]{} );
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Unwrapped causes leave here with their original type.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

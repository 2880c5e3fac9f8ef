/*
 * Calls the static method containsAny(CharSequence, CharSequence) of Paho's Strings utility by
 * reflection and returns its boolean result. The Method is looked up once, made accessible and
 * cached in a static field. targetClass is stored before targetMethod, so once the Method is
 * cached, clazz also holds its class. Failures, including those from containsAny, pass out through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ContainsAnyInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static boolean invokeContainsAny(final java.lang.Object cs, final java.lang.Object searchChars) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.CharSequence"),FunctionDelegateComparator.classForName("java.lang.CharSequence") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.util.Strings");
                    method = ReflectUtil.findMethod ( clazz, "containsAny", parameterTypes, boolean.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // clazz is passed as the receiver, which Method.invoke ignores for a static
                // method; the boxed Boolean result is unboxed to boolean.
                return (Boolean) method.invoke ( clazz, new Object[]{ cs, searchChars } );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Unwrapped causes and reflective errors alike are rethrown as they are, with no
            // checked declaration.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Calls the static equalsAny(CharSequence, CharSequence[]) method of Paho's Strings class by
 * reflection and returns its boolean result. The Method is found and cached on the first call, and
 * later calls read it from the static field. Errors from the lookup or from equalsAny leave
 * through rethrow unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EqualsAnyInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static boolean invokeEqualsAny(final java.lang.Object searchStr, final java.lang.Object searchStrs) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    // The second type name is the JVM name for CharSequence[], so searchStrs must
                    // be such an array or null. A String[] also fits, because arrays are
                    // covariant.
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.CharSequence"),FunctionDelegateComparator.classForName("[Ljava.lang.CharSequence;") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.util.Strings");
                    method = ReflectUtil.findMethod ( clazz, "equalsAny", parameterTypes, boolean.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // The array is one element of the argument array, so it is passed as a single
                // argument rather than spread.
                return (Boolean) method.invoke ( clazz, new Object[]{ searchStr, searchStrs } );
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

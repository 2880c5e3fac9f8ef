/*
 * Calls the static countMatches(CharSequence, CharSequence) method of Paho's Strings class by
 * reflection and returns its int result. The class and Method are resolved on the first call and
 * cached in static fields, so only that call pays for the lookup. Exceptions from countMatches
 * itself are unwrapped from InvocationTargetException and thrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CountMatchesInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static int invokeCountMatches(final java.lang.Object text, final java.lang.Object sub) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.CharSequence"),FunctionDelegateComparator.classForName("java.lang.CharSequence") };
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.util.Strings");
                    method = ReflectUtil.findMethod ( clazz, "countMatches", parameterTypes, int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // Method.invoke boxes the primitive return, so a result of 3 arrives as Integer 3
                // and intValue gives back 3. The receiver argument is ignored for a static method.
                return ((java.lang.Integer)method.invoke ( clazz, new Object[]{ text, sub } )).intValue();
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
        // The erased cast lets a checked exception leave a method that declares none.
        throw (T) thrown;
    }
}

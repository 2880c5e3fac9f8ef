/*
 * Creates a Paho internal Token through its constructor that takes one String. Reflection is used
 * so that a non-public constructor can be called. The Constructor is found once with
 * getDeclaredConstructor and cached in a static field. Errors from the lookup or from the
 * constructor leave through rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.Token;

public class StringConstructorInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** constructor to find and invoke */
    private static Constructor targetConstructor;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static Token createInstance(final java.lang.Object argument) {
        try {
            Class clazz = targetClass;
            Constructor constructor = targetConstructor;
            if ( constructor == null ) {
                try {
                    clazz = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    // getDeclaredConstructor matches the exact parameter list and includes
                    // non-public constructors. If none matches, NoSuchMethodException goes out
                    // through rethrow.
                    constructor = clazz.getDeclaredConstructor ( new Class[] { FunctionDelegateComparator.classForName("java.lang.String") } );
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch ( ClassNotFoundException e ) {
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // argument must be a String or null, or newInstance throws
                // IllegalArgumentException. An exception from the constructor body arrives wrapped
                // and is unwrapped below.
                return (Token) constructor.newInstance ( new Object[] { argument } );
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

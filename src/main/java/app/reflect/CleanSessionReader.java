/*
 * Reads the boolean result of getCleanSession from a Paho ClientState object through reflection,
 * finding the method once and reusing it on later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CleanSessionReader {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean invokeGetCleanSession(Object _this) throws NoSuchMethodException

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            // The lookup runs only while nothing is cached, so after the first success each call
            // goes straight to invoke.
            if (m == null) {
                try {
                    final int numParams  = 0;
                    // An empty array describes a method with no parameters; it is passed to
                    // ReflectUtil.findMethod with the name and boolean.class.
                    Class[] paramClass = new Class[ numParams ];
                    Class retClass = boolean.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState") ;
                    m = ReflectUtil.findMethod(cls, "getCleanSession", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Method.invoke returns the primitive boolean result boxed as a Boolean, so it is
                // cast back and unboxed here.
                return ((Boolean) m.invoke( _this  )).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Failures are rethrown unchanged, not wrapped, so a caller may see checked exceptions
            // beyond the declared NoSuchMethodException.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

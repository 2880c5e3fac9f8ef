/*
 * Calls checkQuiesceLock on a Paho ClientState object through reflection and returns its boolean
 * result, looking the method up once and caching it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class QuiesceLockChecker {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean invokeCheckQuiesceLock(Object _this)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            // Only the first successful call pays for class loading and the lookup; later calls
            // read the static field.
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    // This is the primitive boolean.class, matching the getter's primitive result.
                    Class retClass = boolean.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState") ;
                    m = ReflectUtil.findMethod(cls, "checkQuiesceLock", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Boolean returned by invoke is unboxed to the primitive result.
                return ((Boolean) m.invoke( _this  )).booleanValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                // As for InvocationTargetException, getCause is thrown.
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets the original throwable through as it is.
        throw (T) thrown;
    }

}

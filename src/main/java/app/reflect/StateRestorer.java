/*
 * Calls the no-argument restoreState method of a Paho ClientState object through reflection,
 * finding the method once and reusing the cached copy on later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StateRestorer  {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static void invokeRestoreState(Object _this)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            // A failed lookup leaves this null, so every call retries until one succeeds.
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState") ;
                    // The lookup uses the name, an empty parameter array and void.class.
                    m = ReflectUtil.findMethod(cls, "restoreState", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                m.invoke( _this  );
            } catch (InvocationTargetException e) {
                // getCause gives the exception raised by restoreState itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // No check happens at run time because the cast is erased, so the throwable is thrown
        // exactly as it was caught.
        throw (T) thrown;
    }

}

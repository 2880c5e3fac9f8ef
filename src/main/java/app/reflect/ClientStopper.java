/*
 * Calls the no-argument stop method of Paho's internal CommsCallback class on a given object
 * through reflection, finding the method once and caching it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClientStopper {

    private static Class cachedClass;

    /**
     * Shared by all callers of this class; null means no lookup has succeeded yet.
     */
    private static Method cachedMethod;

    public static void invokeStop(Object _this)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback") ;
                    m = ReflectUtil.findMethod(cls, "stop", paramClass, retClass);
                    // Needed so that stop can be called even when it is not public.
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes an Error carrying only the original message, so
                    // callers do not need to catch a checked exception.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                m.invoke( _this  );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast means no check at run time: the throwable passes through exactly as it
        // was caught.
        throw (T) thrown;
    }

}

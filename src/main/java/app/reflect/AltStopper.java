/*
 * Calls the no-argument stop method of the Paho class
 * org.eclipse.paho.client.mqttv3.internal.CommsSender on a given object through reflection,
 * looking the method up on the first call and reusing it afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltStopper {

    private static Class cachedClass;

    /**
     * Stays null until a lookup succeeds, so a failed lookup caches nothing and the next call
     * tries again.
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
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsSender") ;
                    m = ReflectUtil.findMethod(cls, "stop", paramClass, retClass);
                    // Lets the invoke below reach stop even if it is not public; this happens
                    // before caching, so a cached method is ready to call.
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
                // Unwraps the reflection wrapper so the caller sees the exception that stop itself
                // threw.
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
        // The cast to T is erased at run time, so the original throwable is thrown as it is and no
        // value is ever returned.
        throw (T) thrown;
    }

}

/*
 * Calls the no-argument removeMessageListeners method of Paho's internal CommsCallback class on a
 * given object through reflection, finding the method on the first call and reusing it afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageListenerRemover {

    private static Class cachedClass;

    private static Method cachedMethod;

    /**
     * Callers must handle the declared NoSuchMethodException, but every other throwable, checked
     * or not, can also leave through rethrow$.
     */
    public static void invokeRemoveMessageListeners(Object _this) throws NoSuchMethodException

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            // The lookup runs only while the cache is empty; a failed lookup stores nothing.
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback") ;
                    // The empty parameter array and void.class are passed with the name to
                    // ReflectUtil.findMethod.
                    m = ReflectUtil.findMethod(cls, "removeMessageListeners", paramClass, retClass);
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
                // getCause gives the exception that removeMessageListeners itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ passes the throwable on unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

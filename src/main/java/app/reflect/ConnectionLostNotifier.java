/*
 * Passes an exception to the connectionLost method of Paho's internal CommsCallback class through
 * reflection; the method is looked up by name and by its single MqttException parameter type on
 * the first call, then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectionLostNotifier {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static void invokeConnectionLost(Object _this, Object ex)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    // One parameter type: the lookup gets a one-entry list holding MqttException.
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The parameter class is loaded before the target class, so if it is missing
                    // the same catch raises NoClassDefFoundError.
                    paramClass[0] = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException") ;
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback") ;
                    m = ReflectUtil.findMethod(cls, "connectionLost", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // ex is passed as given; invoke throws IllegalArgumentException if it is not an
                // MqttException, and null is accepted for this reference parameter.
                m.invoke(_this, ex );
            } catch (InvocationTargetException e) {
                // This unwraps the reflection wrapper to the exception that connectionLost threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable leaves unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Calls the quiesce method of Paho's internal CommsTokenStore class with an MqttException argument
 * through reflection, finding the method by name and parameter type on the first call and then
 * caching it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Quiescer  {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static void invokeQuiesce(Object _this, Object iCommit)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The lookup is given one parameter, MqttException, loaded before the target
                    // class.
                    paramClass[0] = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException") ;
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore") ;
                    m = ReflectUtil.findMethod(cls, "quiesce", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // iCommit fills the MqttException parameter; invoke throws
                // IllegalArgumentException if it has another type, and null is accepted.
                m.invoke(_this, iCommit );
            } catch (InvocationTargetException e) {
                // This unwraps to the exception thrown inside quiesce.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable leaves through rethrow$ unchanged, so no throws clause is needed.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

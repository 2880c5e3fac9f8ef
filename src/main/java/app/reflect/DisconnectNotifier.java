/*
 * Calls the disconnected method of Paho's internal ClientState class with an MqttException
 * argument through reflection, finding the method once by name and parameter type and reusing it
 * afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DisconnectNotifier {

    private static Class cachedClass;

    private static Method cachedMethod;

    /**
     * The declared NoSuchMethodException must be handled by callers, but any other throwable,
     * checked or not, can also leave through rethrow$.
     */
    public static void invokeDisconnected(Object _this, Object reason) throws NoSuchMethodException

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The one parameter type is MqttException, loaded by name before the target
                    // class.
                    paramClass[0] = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException") ;
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState") ;
                    m = ReflectUtil.findMethod(cls, "disconnected", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }

            }

            try {
                // reason fills the MqttException parameter; an argument of another type makes
                // invoke throw IllegalArgumentException, which rethrow$ then passes on.
                m.invoke(_this, reason );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Nothing is wrapped on the way out: the caller sees the original throwable.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

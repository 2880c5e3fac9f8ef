/*
 * Registers a callback through reflection by calling setReconnectCallback on an instance of Paho's
 * internal CommsCallback class; the method is looked up by name and its MqttCallbackExtended
 * parameter type on the first call and then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ReconnectCallbackSetter  {

    private static Class cachedClass;

    private static Method cachedMethod;

    @SuppressWarnings("unchecked")
    public static void invokeSetReconnectCallback(Object _this, Object callback)
        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The parameter type is the MqttCallbackExtended interface, loaded by name.
                    paramClass[0] = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttCallbackExtended");
                    Class retClass = void.class;
                    // If this class or the parameter class is missing, the catch below raises
                    // NoClassDefFoundError with the original message.
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback") ;
                    m = ReflectUtil.findMethod(cls, "setReconnectCallback", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // callback must implement MqttCallbackExtended or be null; otherwise invoke throws
                // IllegalArgumentException, which rethrow$ passes on.
                m.invoke(_this, callback );
            } catch (InvocationTargetException e) {
                // The caller sees what setReconnectCallback threw.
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
        throw (T) thrown;
    }

}

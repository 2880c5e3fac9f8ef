/*
 * Reads the int message id from a Paho MqttWireMessage through reflection by calling getMessageId,
 * with the method looked up once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageIdReader {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static int invokeGetMessageId(Object _this)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    // This is int.class, because getMessageId returns a primitive int.
                    Class retClass = int.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage") ;
                    // The method is found on MqttWireMessage; invoke accepts any instance of the
                    // class that declares the found method, subclasses included.
                    m = ReflectUtil.findMethod(cls, "getMessageId", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke boxes the int as an Integer, which is cast and unboxed here.
                return ((Integer) m.invoke( _this  )).intValue();
            } catch (InvocationTargetException e) {
                // The caller sees the exception thrown by getMessageId, not the reflection
                // wrapper.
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

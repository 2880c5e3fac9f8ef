package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * Returns the getResponse value of a target object as a MqttWireMessage. The Method is found by reflection
 * and cached in static fields.
 */
public class ResponseAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // ResponseAccessor.getResponse method
    //-----------------------------------------------------

    static public MqttWireMessage
    getResponse(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            // A null cachedMethod means no lookup has finished yet. It is set last, after
            // setAccessible, so a cached Method never needs that step again.
            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class<?> returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getResponse",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // A null from the target passes through the cast unchanged. InvocationTargetException
            // is unwrapped so callers see the original failure.
            try { return (MqttWireMessage) meth.invoke(target); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Any throwable leaves through rethrow unchanged, including the NoClassDefFoundError
            // made from a missing class.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without declaring it
    static private <T extends Throwable> RuntimeException
    rethrow(
        Throwable
            thrown) throws T
    {
        throw (T) thrown;
    }
}

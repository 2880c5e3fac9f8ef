package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the two-argument void saveToken on a target object by reflection. The resolved Method is
 * cached in static fields.
 */
public class TokenSaver
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // TokenSaver.saveToken method
    //-----------------------------------------------------

    static public void
    saveToken(
        Object
            target,
        Object
            token,
        Object
            rspMsg)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // The parameter order is MqttToken, then MqttWireMessage. token and rspMsg must be
                    // instances of those types, in that order, or null.
                    final Class[] paramTypes = new Class[]
                    {
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken"),
                        FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage")
                    };
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.CommsTokenStore"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "saveToken",
                            paramTypes,
                            returnType
                        );

                    // setAccessible runs before caching, so later calls reuse an already
                    // accessible Method.
                    meth.setAccessible(true);
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // A mismatched argument makes invoke throw IllegalArgumentException. rethrow passes
            // that on like any other throwable.
            try { meth.invoke(target, token, rspMsg); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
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

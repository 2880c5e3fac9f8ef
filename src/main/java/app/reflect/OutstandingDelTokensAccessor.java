package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;

/**
 * Returns the MqttDeliveryToken[] from getOutstandingDelTokens on a target object. It uses a Method cached
 * after the first lookup.
 */
public class OutstandingDelTokensAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // OutstandingDelTokensAccessor.getOutstandingDelTokens method
    //-----------------------------------------------------

    static public MqttDeliveryToken[]
    getOutstandingDelTokens(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // The leading "[L" and the trailing ";" form the JVM binary name of an array
                    // of MqttDeliveryToken.
                    final Class<?> returnType = FunctionDelegateComparator.classForName("[Lorg.eclipse.paho.client.mqttv3.MqttDeliveryToken;");

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.CommsTokenStore"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getOutstandingDelTokens",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    // Assigned last, so a non-null cachedMethod is always already accessible.
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // The array from the target is returned as is. A null result passes through the cast.
            try { return (MqttDeliveryToken[]) meth.invoke(target); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Checked throwables escape unchanged through rethrow.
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

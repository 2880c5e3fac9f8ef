package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Passes a callback to setActionCallback on a target object. The one-argument void method is
 * resolved once by reflection.
 */
public class TokenActionCallbackSetter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // TokenActionCallbackSetter.setActionCallback method
    //-----------------------------------------------------

    static public void
    setActionCallback(
        Object
            target,
        Object
            callbackDelegate)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // The parameter type is IMqttActionListener, so callbackDelegate must be an instance of it
                    // or null. Otherwise invoke rejects it with IllegalArgumentException.
                    final Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.IMqttActionListener")};
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "setActionCallback",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    // Stored only after setAccessible, so a cached Method needs no further setup.
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // Exceptions thrown by setActionCallback itself are unwrapped before they reach
            // rethrow.
            try { meth.invoke(target, callbackDelegate); }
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

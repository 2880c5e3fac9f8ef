package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads the boolean getSessionPresent of a target object through a Method that is resolved by
 * reflection and then cached.
 */
public class SessionPresentAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // SessionPresentAccessor.getSessionPresent method
    //-----------------------------------------------------

    static public boolean
    getSessionPresent(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // Boolean.TYPE is primitive boolean, not the Boolean wrapper.
                    final Class<?> returnType = Boolean.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getSessionPresent",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    // A class that cannot be found is reported as NoClassDefFoundError, an
                    // unchecked error, instead of the checked ClassNotFoundException.
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // invoke returns the result boxed, and the Boolean cast unboxes it.
            try { return (Boolean) meth.invoke(target); }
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
        // T is erased, so this cast does no run-time check and lets checked exceptions escape
        // undeclared.
        throw (T) thrown;
    }
}

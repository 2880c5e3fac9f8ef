package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Fetches getUserContext from a target object by reflection and returns the value untyped, as
 * Object.
 */
public class UserContextAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // UserContextAccessor.getUserContext method
    //-----------------------------------------------------

    static public Object
    getUserContext(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // The expected return type is java.lang.Object, so the matched method must
                    // declare Object as its result.
                    final Class<?> returnType = FunctionDelegateComparator.classForName("java.lang.Object");

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getUserContext",
                            paramTypes,
                            returnType
                        );

                    // setAccessible is called once, before caching, so later calls skip the
                    // language access check.
                    meth.setAccessible(true);
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // The cast to Object never fails. Any exception from the target is unwrapped from
            // InvocationTargetException.
            try { return meth.invoke(target); }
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
        // The erased cast lets a checked throwable pass as if it were unchecked.
        throw (T) thrown;
    }
}

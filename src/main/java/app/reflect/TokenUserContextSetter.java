package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Sets the user context of a target object by calling setUserContext(Object) by reflection. The
 * Method is cached after the first successful lookup.
 */
public class TokenUserContextSetter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // TokenUserContextSetter.setUserContext method
    //-----------------------------------------------------

    static public void
    setUserContext(
        Object
            target,
        Object
            value)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // With Object as the parameter type, invoke accepts any value, including null.
                    final Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "setUserContext",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    // Until this assignment succeeds, every call repeats the class load and the
                    // method lookup.
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // The target's own exceptions are unwrapped from InvocationTargetException so callers
            // see them directly.
            try { meth.invoke(target, value); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // rethrow passes checked exceptions on without a throws clause.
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

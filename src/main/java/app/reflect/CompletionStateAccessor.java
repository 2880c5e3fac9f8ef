package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Asks a target object isComplete through a cached reflective Method and returns the primitive
 * result.
 */
public class CompletionStateAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // CompletionStateAccessor.isComplete method
    //-----------------------------------------------------

    static public boolean
    isComplete(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            // The lookup runs while cachedMethod is null. It is stored only after setAccessible
            // succeeds, so a failed lookup is retried on the next call.
            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class<?> returnType = Boolean.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "isComplete",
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

            // The boxed Boolean from invoke is unboxed into the boolean result.
            try { return (Boolean) meth.invoke(target); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Errors and checked exceptions both leave unchanged through rethrow.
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

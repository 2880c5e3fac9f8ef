package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getGrantedQos on a target object by reflection and returns its int[] result. The Method is
 * looked up on first use and kept in static fields.
 */
public class GrantedQosAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // GrantedQosAccessor.getGrantedQos method
    //-----------------------------------------------------

    static public int[]
    getGrantedQos(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            // cachedMethod is assigned only after setAccessible has run, so a non-null value is
            // always ready to invoke.
            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // "[I" is the JVM name of int[], matching the return type declared by this
                    // method.
                    final Class<?> returnType = FunctionDelegateComparator.classForName("[I");

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getGrantedQos",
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

            // Unwrapping InvocationTargetException hands callers the exception the target method
            // itself threw.
            try { return (int[]) meth.invoke(target); }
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

package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addError(String) on a target object by reflection. The target method returns void, and the
 * resolved Method is cached statically.
 */
public class HTMLLayoutErrorAdder
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // HTMLLayoutErrorAdder.addError method
    //-----------------------------------------------------

    static public void
    addError(
        Object
            target,
        Object
            errorMessage)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // The single parameter is String, so errorMessage must be a String or null.
                    // Any other type makes invoke throw IllegalArgumentException.
                    final Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.classic.html.HTMLLayout"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "addError",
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

            // invoke yields null for a void method, and that value is dropped.
            try { meth.invoke(target, errorMessage); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // An IllegalArgumentException from a wrong argument type also leaves through here
            // unchanged.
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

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
                    // The parameter order is xg35j1, then cNnaV4. token and rspMsg must be
                    // instances of those types, in that order, or null.
                    final Class[] paramTypes = new Class[]
                    {
                        FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.xg35j1"),
                        FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.cNnaV4")
                    };
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.qHKtJ2"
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

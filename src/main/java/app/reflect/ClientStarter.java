package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls start(String, ExecutorService) on a target object by reflection. The Method is resolved
 * once and cached in this class.
 */
public class ClientStarter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // ClientStarter.start method
    //-----------------------------------------------------

    static public void
    start(
        Object
            target,
        Object
            ID,
        Object
            dispatcher) throws NoSuchMethodException
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // ID must be a String and dispatcher an ExecutorService, or either may be
                    // null, matching these parameter types in this order.
                    final Class[] paramTypes = new Class[]
                    {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.util.concurrent.ExecutorService")
                    };
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.zXfEQ9"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "start",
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

            // Arguments go through in the order ID, then dispatcher. Swapping them makes invoke
            // throw IllegalArgumentException.
            try { meth.invoke(target, ID, dispatcher); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // rethrow lets any throwable, checked or not, leave without being wrapped.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without declaring it
    static private <T extends Throwable> RuntimeException
    rethrow(
        Throwable
            thrown) throws T
    {
        // The cast to T is erased, so no check runs and the throwable is rethrown as is.
        throw (T) thrown;
    }
}

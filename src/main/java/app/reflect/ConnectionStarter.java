package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls start(String, ExecutorService) on a target object through a Method resolved by reflection
 * and cached in this class.
 */
public class ConnectionStarter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // ConnectionStarter.start method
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
                    // ID must be a String and dispatcher an ExecutorService, or null, in this
                    // order, or invoke throws IllegalArgumentException.
                    final Class[] paramTypes = new Class[]
                    {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.util.concurrent.ExecutorService")
                    };
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.CommsCallback"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "start",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    // Assigned last, so a non-null cachedMethod is always accessible and fully
                    // resolved.
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // The target's own failure is unwrapped so callers see it instead of an
            // InvocationTargetException.
            try { meth.invoke(target, ID, dispatcher); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // rethrow passes any throwable on unchanged, checked ones included.
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without declaring it
    static private <T extends Throwable> RuntimeException
    rethrow(
        Throwable
            thrown) throws T
    {
        // T is erased, so this cast performs no run-time check.
        throw (T) thrown;
    }
}

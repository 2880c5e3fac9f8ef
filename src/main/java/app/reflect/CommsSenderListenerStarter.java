package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls start(String, ExecutorService) on a target object by reflection. The Method is cached
 * statically after the first successful lookup.
 */
public class CommsSenderListenerStarter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // CommsSenderListenerStarter.start method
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
                    // The parameter types fix the argument order: ID must be a String and
                    // dispatcher an ExecutorService, or null.
                    final Class[] paramTypes = new Class[]
                    {
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.util.concurrent.ExecutorService")
                    };
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.CommsSender"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "start",
                            paramTypes,
                            returnType
                        );

                    meth.setAccessible(true);
                    // Stored only after setAccessible has succeeded, so a failed lookup leaves the
                    // cache empty and is retried.
                    cachedMethod = meth;
                }
                catch( ClassNotFoundException xx ) {
                    throw new NoClassDefFoundError(xx.getMessage());
                }
            }

            // Exceptions thrown by start itself are unwrapped from InvocationTargetException
            // before they reach rethrow.
            try { meth.invoke(target, ID, dispatcher); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Checked throwables leave unchanged, without a throws clause.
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

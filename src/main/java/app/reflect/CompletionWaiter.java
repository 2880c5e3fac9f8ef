package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls waitForCompletion(long) on a target object by reflection. It returns only once that call
 * returns or throws.
 */
public class CompletionWaiter
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // CompletionWaiter.waitForCompletion method
    //-----------------------------------------------------

    static public void
    waitForCompletion(
        Object
            target,
        long
            quiescentPeriod)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    // Long.TYPE is primitive long, and invoke unboxes the argument to match it.
                    final Class[] paramTypes = new Class[]{Long.TYPE};
                    final Class<?> returnType = Void.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "waitForCompletion",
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

            // quiescentPeriod is boxed to Long for invoke. Its value reaches the target unchanged,
            // with no unit conversion here.
            try { meth.invoke(target, quiescentPeriod); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Whatever the wait throws leaves through rethrow unchanged.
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

package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMessageID from a target object by reflection. The Method is looked up once and kept in
 * static fields of this class.
 */
public class MessageIdAccessor
{
    static private Class
        cachedClass;

    static private Method
        cachedMethod;

    //-----------------------------------------------------
    // MessageIdAccessor.getMessageId method
    //-----------------------------------------------------

    static public int
    getMessageId(
        Object
            target)
    {
        try {
            Class cls = cachedClass;
            Method meth = cachedMethod;

            if( meth == null ) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // Integer.TYPE stands for primitive int, not the Integer wrapper.
                    final Class<?> returnType = Integer.TYPE;

                    cls = cachedClass = FunctionDelegateComparator.classForName(
                        "org.eclipse.paho.client.mqttv3.internal.Token"
                    );

                    meth = ReflectUtil.findMethod
                        (
                            cls,
                            "getMessageID",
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

            // invoke returns the primitive result boxed, and the cast to Integer unboxes it into
            // the int return value.
            try { return (Integer) meth.invoke(target); }
            catch( java.lang.reflect.InvocationTargetException xx ) { throw xx.getCause(); }
            catch( java.lang.IllegalAccessException xx ) { throw xx.getCause(); }
        }
        catch( Throwable undeclared ) {
            // Checked exceptions from the lookup or the call leave through rethrow, so this method
            // needs no throws clause.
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

/*
 * Calls reOrder on a Paho ClientState object through reflection, passing a Vector and returning
 * the Vector it gives back; the method is looked up once by name, parameter type and return type,
 * then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageReorderer {

    private static Class cachedClass;

    private static Method cachedMethod;

    @SuppressWarnings ("unchecked")
    public static Vector invokeReOrder(Object _this, Object pendingReceiptMessages)
        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The single parameter type is java.util.Vector, loaded by name like the
                    // classes below.
                    paramClass[0] = FunctionDelegateComparator.classForName("java.util.Vector");
                    // The return type is also Vector and goes to the lookup with the parameter
                    // list.
                    Class retClass = FunctionDelegateComparator.classForName("java.util.Vector");
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState") ;
                    m = ReflectUtil.findMethod(cls, "reOrder", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke returns Object, so the result is cast to a raw Vector; a null result
                // passes the cast and is returned as null.
                return (Vector) m.invoke(_this, pendingReceiptMessages );
            } catch (InvocationTargetException e) {
                // The caller gets the exception that reOrder threw, not the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Nothing is wrapped: checked and unchecked throwables alike are rethrown as they are.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Calls a two-argument setMessageListener method through reflection on the class named in the
 * string below; the method is found by name and parameter types on the first call and then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessageListenerSetter {

    private static Class cachedClass;

    private static Method cachedMethod;

    @SuppressWarnings("unchecked")
    public static void invokeSetMessageListener(Object _this, Object callback, Object handle)
        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    // Two parameter types, in order: String, then the class named in the next
                    // assignment; the lookup is given exactly this list.
                    final int numParams  = 2;
                    Class[] paramClass = new Class[ numParams ];
                    paramClass[0] = FunctionDelegateComparator.classForName("java.lang.String");
                    paramClass[1] = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.qacs08");
                    Class retClass = void.class;
                    // A ClassNotFoundException for this class or either parameter class ends in
                    // the same NoClassDefFoundError below.
                    cls = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2") ;
                    m = ReflectUtil.findMethod(cls, "setMessageListener", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // callback fills the String parameter and handle fills the second one; invoke
                // throws IllegalArgumentException for an argument of the wrong type, and rethrow$
                // then passes it on.
                m.invoke(_this, callback, handle );
            } catch (InvocationTargetException e) {
                // The reflection wrapper is dropped so the caller sees what setMessageListener
                // threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Every throwable leaves unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

/*
 * Calls setManualAcks with a boolean on an instance of Paho's internal CommsCallback class through
 * reflection, finding the method once by name and parameter type and caching it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ManualAckSetter {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static void invokeSetManualAcks(Object _this, boolean ackType)
        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            if (m == null) {
                try {
                    final int numParams  = 1;
                    Class[] paramClass = new Class[ numParams ];
                    // The parameter type is the primitive boolean.class, not Boolean.class, so the
                    // lookup is given the primitive type.
                    paramClass[0] = boolean.class;
                    Class retClass = void.class;
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback") ;
                    m = ReflectUtil.findMethod(cls, "setManualAcks", paramClass, retClass);
                    // Access checks are turned off once here, not on every call.
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // ackType is boxed into the argument array of invoke, and reflection unboxes it
                // back to the primitive parameter.
                m.invoke(_this, ackType );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable, checked ones included, is rethrown as it was caught.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

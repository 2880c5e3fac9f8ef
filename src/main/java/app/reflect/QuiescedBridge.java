/*
 * Asks a Paho CommsCallback whether it is quiesced by reflectively calling its no-argument
 * isQuiesced method. The Method is resolved on first use, made accessible and cached in m, and
 * later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QuiescedBridge {
    private static Method m;
    private static Class<?> c;

    public static boolean isQuiesced(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] argumentTypes = new Class<?>[0];
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    // boolean.class is passed as the expected return type alongside the empty
                    // parameter list.
                    localMethod = ReflectUtil.findMethod(c, "isQuiesced", argumentTypes, boolean.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean from invoke is unboxed to the primitive result.
                return (Boolean)localMethod.invoke(o, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Failures, including NoClassDefFoundError, reach the caller unwrapped and unchecked.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

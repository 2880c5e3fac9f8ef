/*
 * Reports a received byte count to a Paho ClientState by calling its notifyReceivedBytes method
 * through reflection. The Method is resolved on the first call and cached in static fields, and
 * later calls only invoke it. Exceptions from the target come through as themselves, without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ReceivedBytesNotifier {

    private static Class targetClass;
    private static Method targetMethod;

    public static void notifyReceivedBytes(Object instance, int p1) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            // Only a null targetMethod starts the lookup, so a failed lookup is tried again on the
            // next call.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[1];
                // int.class, not Integer, is needed to match a primitive int parameter, and invoke
                // unboxes the autoboxed p1 back to int.
                params[0] = int.class;
                Class returnType = Void.TYPE;
                method = ReflectUtil.findMethod(clazz, "notifyReceivedBytes", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                method.invoke(instance, p1);
                return;
            } catch (InvocationTargetException ex) {
                // The cause is the exception notifyReceivedBytes itself threw.
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

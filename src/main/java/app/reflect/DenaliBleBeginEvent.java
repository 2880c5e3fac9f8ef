/*
 * Obtains a DenaliBleEvent from the no-argument begin method on DenaliBleEvent itself. The method
 * is found by reflection on first use and cached in two static fields. Each call invokes it with
 * an empty argument array and casts the result, and errors reach the caller as the throwable that
 * was raised.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.DenaliBleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DenaliBleBeginEvent {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static DenaliBleEvent beginBleEvent() {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // begin is matched by its name, an empty parameter list and a return type
                    // equal to its own class.
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliBleEvent");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliBleEvent");

                    method = ReflectUtil.findMethod(clazz, "begin", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                final Object obj[] = new Object[0];
                // Passing the class object as the receiver works for a static begin, since
                // Method.invoke then ignores it; the empty array means no arguments are passed.
                return (DenaliBleEvent) method.invoke(clazz, obj);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

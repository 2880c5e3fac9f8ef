/*
 * Obtains a DenaliBleEvent from the no-argument end method declared on DenaliBleEvent. The class
 * and the method are resolved reflectively on the first call and both are kept in static fields,
 * so later calls only invoke and cast. It follows DenaliBleBeginEvent step for step, except for
 * the method name.
 */
package app.reflect;

import com.telmetia.leopard.event_bus.events.DenaliBleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DenaliBleEndEvent {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static DenaliBleEvent endBleEvent() {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // Only cachedMethod decides whether to resolve. A lookup that fails after cachedClass
            // is written leaves the method null, so the next call tries again.
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliBleEvent");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.event_bus.events.DenaliBleEvent");

                    method = ReflectUtil.findMethod(clazz, "end", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                final Object obj[] = new Object[0];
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
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, yet
        // the erased cast lets a checked exception through unchanged.
        throw (T) thrown;
    }
}

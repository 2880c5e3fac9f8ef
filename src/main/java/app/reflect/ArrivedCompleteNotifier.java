/*
 * Calls the Paho CommsCallback method messageArrivedComplete(int, int) on a given object through
 * reflection. The first successful call resolves the class and method and keeps them in static
 * fields, so later calls go straight to Method.invoke. A failed lookup leaves the method field
 * null, so the next call tries again. Anything the invoked method throws reaches the caller
 * unchanged, even though no throws clause declares it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ArrivedCompleteNotifier {
    private static Method cachedMethod;
    private static Class cachedClass;
    /**
     * The inflight and lifetime values are boxed to Integer for invoke and unboxed again to fit
     * the two int parameters.
     */
    public static void notifyArrivedComplete(Object target, int inflight, int lifetime) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = ArrivedCompleteNotifier.cachedClass;
            cachedMethod = ArrivedCompleteNotifier.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    args = new Class[]{int.class, int.class};
                    ret  = void.class;
                    cachedClass = ArrivedCompleteNotifier.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "messageArrivedComplete", args, ret);
                    cachedMethod.setAccessible(true);
                    ArrivedCompleteNotifier.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                cachedMethod.invoke(target, inflight, lifetime);
                return;
            } catch (InvocationTargetException e) {
                // Unwrapping the cause means the caller sees the exception that
                // messageArrivedComplete itself threw, not the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it is never checked at run time, and a checked exception
        // passes through without being declared. The method never returns; callers write throw
        // rethrow(...) only to satisfy flow analysis.
        throw (T) thrown;
    }
}

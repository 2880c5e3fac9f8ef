/*
 * Calls an addEventTracker method on a caller-supplied target by reflection and returns its result
 * as an EventTrackerBuilder. The first call resolves the owning class and the Method and stores
 * them in the static fields c and m, and later calls reuse them. The invoked method's own
 * exception is unwrapped and rethrown as itself, and a missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.analytics.tracking.EventTrackerBuilder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddEventTrackerBridge {
    private static Class c;
    private static Method m;

    public static EventTrackerBuilder addEventTracker(Object target, Object tracker) throws NoSuchMethodException {
        try {
            Class cls = c;
            Method method = m;
            // A null m means nothing is resolved yet. m is assigned only after setAccessible has
            // run, and with no locking two threads may both resolve it on first use.
            if (method == null) {
                try {
                    Class paramType = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.eIsnK4");
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.oun1j2");
                    // The return type is looked up under the same name as the owning class, so the
                    // method found must return an instance of its own class.
                    c = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.i8zSL3.oun1j2");
                    method = ReflectUtil.findMethod(c, "addEventTracker", new Class[]{paramType}, returnType);
                    method.setAccessible(true);
                    m = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (EventTrackerBuilder) method.invoke(target, tracker);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable escapes unchanged.
        throw (T) thrown;
    }
}

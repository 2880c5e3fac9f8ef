/*
 * Calls a no-argument, int-returning getEffectiveLevel method by reflection on an instance of the
 * class named in the string below. The first call looks up the Method and stores it in static
 * fields, and later calls reuse it. Any exception thrown by the target reaches the caller
 * unwrapped, and undeclared, through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EffectiveLevelBridge {
    /**
     * Assigned during the first lookup, before findMethod runs, so it can be set even when that
     * lookup fails.
     */
    private static Class cachedClass;
    private static Method cachedMethod;

    public static int invokeEffectiveLevel(Object value) {
        try {
            Class cls = EffectiveLevelBridge.cachedClass;
            Method m = EffectiveLevelBridge.cachedMethod;
            if (m == null) {
                try {
                    Class c = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.kTGEC2");
                    m = ReflectUtil.findMethod(EffectiveLevelBridge.cachedClass = c, "getEffectiveLevel", new Class[0], Integer.TYPE);
                    m.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed lookup leaves the
                    // cache null and the next call repeats it.
                    EffectiveLevelBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg = value;
                // value is the receiver. invoke boxes the int result as an Integer, which is
                // unboxed here.
                return ((Integer) m.invoke(arg, new Object[0])).intValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Because T is erased, this cast does no runtime check and the original throwable leaves
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(ex) so
        // the compiler treats the path as ending.
        throw (T) throwable;
    }
}

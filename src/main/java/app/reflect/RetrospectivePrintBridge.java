/*
 * Calls a no-argument, void retrospectivePrint method by reflection on an instance of the same
 * class PrintBridge targets. The Method is looked up on the first call, made accessible and cached
 * in static fields. Exceptions from the target are unwrapped and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RetrospectivePrintBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokeRetrospectivePrint(Object value) {
        try {
            Class cls = RetrospectivePrintBridge.cachedClass;
            Method m = RetrospectivePrintBridge.cachedMethod;
            if (m == null) {
                try {
                    Class c = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.bj22D3");
                    // The empty parameter array and Void.TYPE mean only a no-argument overload
                    // with a void return matches.
                    m = ReflectUtil.findMethod(RetrospectivePrintBridge.cachedClass = c, "retrospectivePrint", new Class[0], Void.TYPE);
                    m.setAccessible(true);
                    // Stored last, so a failed setup leaves the cache empty and is retried on the
                    // next call.
                    RetrospectivePrintBridge.cachedMethod = m;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object arg = value;
                // value is the receiver, and no arguments are passed.
                m.invoke(arg, new Object[0]);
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
        // T is erased, so the cast does no runtime check and the original throwable, checked or
        // not, propagates unchanged.
        throw (T) throwable;
    }
}

/*
 * Reads a millisecond count by reflectively calling getMilliseconds on the logback Duration class,
 * caching the Method after the first lookup. Any Throwable, checked or not, is rethrown without
 * being declared, so readMilliseconds needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MillisecondsAccessor {
    private static Class cachedClass;
    
    private static Method cachedMethod;

    public static long readMilliseconds(Object viewModel) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class loadClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                    cachedClass = loadClass;
                    // Looks up a no-argument getMilliseconds that returns a primitive long.
                    method = ReflectUtil.findMethod(loadClass, "getMilliseconds", new Class[0], Long.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument must be a Duration instance, since it is the receiver. invoke
                // returns the long boxed as a Long, which is unboxed here.
                return ((Long) method.invoke(viewModel, new Object[0])).longValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept throwing any Throwable. Callers write throw
        // rethrow(...) so the compiler sees that path end, although rethrow never returns.
        throw (T) thrown;
    }
}

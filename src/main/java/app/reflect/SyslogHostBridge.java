/*
 * Reads a host String from a target object by calling a no-argument getSyslogHost reflectively.
 * The declaring class and the Method are resolved once, and the Method is cached in a static
 * field. Errors from lookup or from the call propagate unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SyslogHostBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getSyslogHost(Object o) {
        try {
            Class clazz = SyslogHostBridge.cachedClass;
            Method method = SyslogHostBridge.cachedMethod;
            Class[] clazz2;

            // The lookup runs until a call completes it. A failed attempt leaves cachedMethod
            // null, so the next call repeats the lookup.
            if (method == null) {
                try {
                    clazz2 = new Class[0];
                    // String.class is given as the expected return type.
                    Class clazz3 = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = (SyslogHostBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.orWvO3"));
                    method = ReflectUtil.findMethod(clazz, "getSyslogHost", clazz2, clazz3);
                    method.setAccessible(true);
                    SyslogHostBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null result is returned as null. A result of another type fails the cast with
                // ClassCastException.
                return
                        (String) method.invoke(o);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchecked, since the method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads an int port by invoking a no-argument getPort method on obj through reflection, caching
 * the Method after its first lookup. rethrow passes on any exception from the lookup or the call
 * unchanged, even a checked one that is not in the throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerPortBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static int getPort(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            // Two threads that both find the cache empty may each resolve the Method; each uses
            // its own local copy, so the repeated lookup only costs time.
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "getPort", new Class[0], Integer.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return ((Integer) method.invoke(obj, new Object[0])).intValue();
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

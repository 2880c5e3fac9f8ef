/*
 * Returns the InetAddress produced by a no-argument getInetAddress method called on obj through
 * reflection. The first call resolves the Method by name and return type and caches it, and later
 * calls reuse it. Only NoSuchMethodException is declared, yet rethrow lets any exception from the
 * lookup or from the target leave unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerAddressBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static InetAddress getInetAddress(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            // The cache is read into a local once, so the null check and the invoke use the same
            // Method.
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "getInetAddress", new Class[0], FunctionDelegateComparator.classForName("java.net.InetAddress"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (InetAddress) method.invoke(obj, new Object[0]);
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

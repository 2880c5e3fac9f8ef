/*
 * Gets the javax.net.ServerSocketFactory returned by a no-argument getServerSocketFactory method
 * called on obj through reflection. The Method is resolved on the first call and stored for reuse.
 * Errors from the called method reach callers unwrapped and undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ServerSocketFactory;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerSocketFactoryBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static ServerSocketFactory getServerSocketFactory(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            // A null cache means no lookup has succeeded yet; a failed lookup leaves it null, so
            // the next call retries.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "getServerSocketFactory", new Class[0], FunctionDelegateComparator.classForName("javax.net.ServerSocketFactory"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (ServerSocketFactory) method.invoke(obj, new Object[0]);
            } catch (InvocationTargetException e2) {
                // getCause yields the exception thrown inside getServerSocketFactory, which then
                // reaches callers in place of the wrapper.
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

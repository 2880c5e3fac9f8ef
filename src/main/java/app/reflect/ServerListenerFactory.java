/*
 * Creates a ServerListener by calling a createServerListener method on obj through reflection,
 * passing obj2 as its single java.net.ServerSocket argument. The Method is resolved once, cached
 * in a static field and reused. Any exception from resolution or from the target escapes through
 * rethrow without being declared.
 */
package app.reflect;

import ch.qos.logback.core.net.server.ServerListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerListenerFactory {
    private static Class targetClass;
    private static Method targetMethod;

    public static ServerListener createServerListener(Object obj, Object obj2) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "createServerListener", new Class[]{FunctionDelegateComparator.classForName("java.net.ServerSocket")}, FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.mD4FN1.sgAKf7"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be an instance of the looked-up class and obj2 a ServerSocket or null;
                // otherwise invoke throws IllegalArgumentException, which rethrow passes on.
                return (ServerListener) method.invoke(obj, new Object[]{obj2});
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
        // Erasure removes the cast to T, so the throwable goes out unchanged; the return type only
        // lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}

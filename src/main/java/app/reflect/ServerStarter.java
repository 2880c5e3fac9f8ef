/*
 * Starts obj by invoking its no-argument void start method through reflection. The Method comes
 * from a one-time lookup kept in a static field. rethrow passes whatever start throws, and any
 * lookup failure, to the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerStarter {
    private static Class targetClass;
    private static Method targetMethod;

    public static void start(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.bm8nu2.rji9J9"), "start", new Class[0], Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so the result is dropped.
                method.invoke(obj, new Object[0]);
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
        // The cast is erased at runtime, so no check runs and the original throwable is what
        // propagates.
        throw (T) thrown;
    }
}

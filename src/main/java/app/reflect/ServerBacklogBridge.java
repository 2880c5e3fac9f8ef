/*
 * Gets an int backlog value by calling a no-argument getBacklog method on obj through reflection,
 * caching the Method in a static field after the first lookup. Failures are rethrown as they are,
 * without wrapping, whether they come from resolving the class or from the called method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ServerBacklogBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static int getBacklog(Object obj) throws NoSuchMethodException {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.mD4FN1.dNmJr3"), "getBacklog", new Class[0], Integer.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // With Integer.TYPE as the return type, invoke boxes the primitive result into an
                // Integer, which is then unboxed here; a null obj makes invoke throw
                // NullPointerException.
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

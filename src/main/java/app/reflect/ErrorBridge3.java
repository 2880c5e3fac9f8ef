/*
 * Forwards addError(String) to an instance of the class named in the lookup string. The String
 * parameter type, the target class and the method are resolved once and kept in static fields.
 * Each later call only invokes, and exceptions raised inside addError reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorBridge3 {

    private static Class targetClass;
    /**
     * Read and written without synchronization, so concurrent first calls may each run the lookup;
     * the last write stays.
     */
    private static Method cachedMethod;

    /**
     * Calls addError(String) on the given target through reflection, caching the looked-up method.
     */
    public static void addError(Object target, Object message) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Parameter types are resolved before the target class, so a missing String
                    // class or a missing target class both end in the NoClassDefFoundError below.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.jOcLI1");
                    method = ReflectUtil.findMethod(clazz,
                            "addError",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // message is typed Object. A non-String value makes Method.invoke throw
                // IllegalArgumentException, which the inner catches skip and the outer handler
                // rethrows.
                method.invoke(target, message);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reports an error message by calling addError(String) through reflection on an instance of the
 * class named in the lookup string. The first call resolves String, the target class and the
 * method, then caches the Method. Every later call skips the lookup and invokes with the given
 * target and message.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusErrorBridge {

    private static Class targetClass;
    /**
     * A non-null cachedMethod is the only sign that lookup finished; targetClass may already be
     * set by a lookup that failed afterwards.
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
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7");
                    method = ReflectUtil.findMethod(clazz,
                            "addError",
                            parameterTypes, void.class);
                    // Runs before caching, so no Method is cached until it has been made
                    // accessible.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A message that is not a String or null makes Method.invoke throw
                // IllegalArgumentException.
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

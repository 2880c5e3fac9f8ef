/*
 * Posts a warning by calling addWarn(String) through reflection on an instance of the class named
 * in the lookup string. It resolves String, the target class and the method once and caches the
 * Method statically. Later calls go straight to the invocation.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnBridge4 {

    private static Class targetClass;
    /**
     * Stays null until lookup and setAccessible both succeed, so every call after a failed lookup
     * repeats it.
     */
    private static Method cachedMethod;

    /**
     * Calls addWarn(String) on the given target through reflection, caching the looked-up method.
     */
    public static void addWarn(Object target, Object message) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.jOcLI1");
                    method = ReflectUtil.findMethod(clazz,
                            "addWarn",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null target or one not of the looked-up class makes Method.invoke throw; the
                // outer handler rethrows that exception.
                method.invoke(target, message);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows checked and unchecked throwables alike, although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

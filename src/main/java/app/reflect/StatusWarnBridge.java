/*
 * Posts a warning by calling addWarn(String) through reflection on an instance of the class named
 * in the lookup string. On the first call the String type, the target class and the method are
 * resolved and the Method cached. Every later call reuses it and only invokes.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusWarnBridge {

    private static Class targetClass;
    /**
     * Shared by all callers in the class loader and never reset once set.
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
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7");
                    method = ReflectUtil.findMethod(clazz,
                            "addWarn",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes NoClassDefFoundError with the same message, which
                    // the outer handler rethrows unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, message);
            } catch (InvocationTargetException e) {
                // Unwraps the exception raised inside addWarn, so the caller sees it directly.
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

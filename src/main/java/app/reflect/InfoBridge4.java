/*
 * Posts an informational message by calling addInfo(String) through reflection on an instance of
 * the class named in the lookup string. The String parameter type, the target class and the method
 * are resolved on the first call and stored statically. Later calls reuse them and only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoBridge4 {

    /**
     * Written during lookup only; the invocation uses the target argument as its receiver, not
     * this field.
     */
    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls addInfo(String) on the given target through reflection, caching the looked-up method.
     */
    public static void addInfo(Object target, Object message) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.jOcLI1");
                    method = ReflectUtil.findMethod(clazz,
                            "addInfo",
                            parameterTypes, void.class);
                    // Done before the Method is cached, so the cached Method has already been made
                    // accessible.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null or wrong-typed target makes Method.invoke throw, and the outer handler
                // rethrows that exception.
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

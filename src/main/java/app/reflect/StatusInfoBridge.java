/*
 * Posts an informational status by calling addInfo(String) through reflection on an instance of
 * the class named in the lookup string. The String parameter type, the target class and the Method
 * are resolved on the first call and stored statically. Later calls only invoke on the given
 * target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusInfoBridge {

    private static Class targetClass;
    /**
     * Set only after setAccessible succeeds, so a failed lookup leaves it null and the next call
     * tries again.
     */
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
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7");
                    method = ReflectUtil.findMethod(clazz,
                            "addInfo",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts the missing-class exception into an Error carrying the same
                    // message; the outer handler rethrows it unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // message is typed Object; a value that is neither a String nor null makes
                // Method.invoke throw IllegalArgumentException.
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

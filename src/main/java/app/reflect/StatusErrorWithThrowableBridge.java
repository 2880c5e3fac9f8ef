/*
 * Reports an error together with its cause by calling addError(String, Throwable) through
 * reflection on an instance of the class named in the lookup string. The class and both parameter
 * types are resolved on first use and the Method is cached statically. Later calls pass message
 * and throwable straight to it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusErrorWithThrowableBridge {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * Calls addError(String, Throwable) on the given target through reflection, caching the looked-up method.
     */
    public static void addError(Object target, Object message, Object throwable) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Listing String and Throwable picks the two-argument addError; the
                    // one-argument form on the same class is handled by StatusErrorBridge.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.aaCIg7");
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
                // Either argument may be null; values of other types make Method.invoke throw
                // IllegalArgumentException.
                method.invoke(target, message, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Rethrows the error created during lookup as well as exceptions from addError.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

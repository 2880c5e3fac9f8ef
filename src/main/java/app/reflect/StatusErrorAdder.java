/*
 * Calls addError(String, Throwable) on a FileUtil instance through a Method resolved once and
 * cached in a static field. Arguments are typed Object and checked only by invoke; every failure
 * is rethrown undeclared through rethrow with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls addError on the given instance through reflection. */
public class StatusErrorAdder {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void addError(Object self, Object msg, Object throwable) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Parameter types are matched exactly, so only an addError overload taking
                    // String then Throwable is found.
                    Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileUtil");
                    method = ReflectUtil.findMethod(targetClass, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // msg must be null or a String and throwable null or a Throwable, else invoke
                // throws IllegalArgumentException before addError runs.
                method.invoke(self, msg, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // T is inferred as RuntimeException, so checked exceptions such as those from lookup
            // pass here undeclared.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

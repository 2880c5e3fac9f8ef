package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Forwards addError(String) to an instance of a class resolved by name. The Method is cached after
 * the first successful lookup.
 */
public class FileAppenderErrorAdder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addError(Object $this, Object msg) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // cachedClass is assigned while the lookup's arguments are evaluated, so it
                    // may be set even if findMethod then fails.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "addError", new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // msg must be a String or null.
                method.invoke($this, msg);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}

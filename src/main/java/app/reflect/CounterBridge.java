/*
 * Calls findHighestCounter(File[], String) on FileFilterUtil by reflection and returns its int
 * result. The Method is found and made accessible on the first call, then kept in a static field.
 * Thrown exceptions, including one raised inside the target, reach the caller unchecked and
 * unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CounterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls the static {@code findHighestCounter(File[], String)} through reflection.
     * The method is looked up once and cached.
     */
    public static int findHighestCounter(Object files, Object stem) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("[Ljava.io.File;"),
                            FunctionDelegateComparator.classForName("java.lang.String") };
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileFilterUtil");
                    method = ReflectUtil.findMethod(targetClass, "findHighestCounter", parameterTypes, int.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // For a static method, Method.invoke ignores its receiver argument, so passing
                // targetClass has no effect. The int comes back boxed as an Integer, and the cast
                // unboxes it.
                return (int) method.invoke(targetClass, files, stem);
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}

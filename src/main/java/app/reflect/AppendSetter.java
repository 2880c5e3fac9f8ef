/*
 * Calls setAppend(boolean) of ch.qos.logback.core.FileAppender on the given instance via
 * reflection, caching the Method after the first lookup. Any exception, including one thrown by
 * setAppend, reaches the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppendSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setAppend(Object $this, boolean append) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // boolean.class stands for the primitive parameter, so an overload taking
                    // Boolean would not match.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "setAppend", new Class<?>[] { boolean.class }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The flag is autoboxed into the argument array and unboxed by invoke. The null
                // that invoke returns for a void method is discarded.
                method.invoke($this, append);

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
        // Throwing through the erased type avoids declaring checked exceptions on setAppend.
        throw (T)t;
    }
}

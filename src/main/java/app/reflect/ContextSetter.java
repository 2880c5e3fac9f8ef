/*
 * Passes a context to setContext of ch.qos.logback.core.recovery.ResilientFileOutputStream on the
 * given stream object through reflection. The Method is resolved once and kept in a static field,
 * and failures surface as the original throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ContextSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setContext(Object $this, Object context) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is the Context class looked up by name, so the argument
                    // must be an instance of that class.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.recovery.ResilientFileOutputStream"), "setContext", new Class<?>[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Any other argument type makes invoke throw IllegalArgumentException, which
                // reaches the caller unchanged.
                method.invoke($this, context);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            // This includes the NoClassDefFoundError raised when either class name cannot be
            // loaded.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}

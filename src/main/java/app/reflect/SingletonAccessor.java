/*
 * Fetches the object returned by the static, parameterless
 * ContextSelectorStaticBinder.getSingleton through reflection. The Method is found on the first
 * call, made accessible and cached in static fields; later calls invoke it directly. Whatever the
 * target throws, checked or not, is rethrown unwrapped by way of sneakyThrow, so the public method
 * declares no exceptions.
 */
package app.reflect;

import ch.qos.logback.classic.util.ContextSelectorStaticBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SingletonAccessor {
    /**
     * Assigned before the method lookup runs, so it can be non-null while targetMethod is still
     * null.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static ContextSelectorStaticBinder getSingleton() {
        try {
            // Look up the static target method on first use and cache it.
            Class cls = targetClass;
            Method method = targetMethod;
            // A null cache triggers the lookup, so a failed attempt is simply repeated on the next
            // call.
            if (method == null) {
                try {
                    Class[] argClasses = new Class[0];
                    Class resultClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.classic.util.ContextSelectorStaticBinder");
                    cls = targetClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.classic.util.ContextSelectorStaticBinder");
                    method = ReflectUtil.findMethod(cls, "getSingleton", argClasses, resultClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }

            try {
                Object[] args = new Object[0];
                // For a static method invoke ignores its first argument; the empty array matches
                // the method's lack of parameters.
                return (ContextSelectorStaticBinder) method.invoke(targetClass, args);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so a checked Throwable is rethrown undeclared; the RuntimeException
     * return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

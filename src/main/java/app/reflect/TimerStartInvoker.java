/*
 * Calls start() on o through the logback class ch.qos.logback.core.rolling.RollingFileAppender by
 * reflection. The Method is resolved once and cached. invokeStart declares no exceptions, and any
 * throwable, checked or not, is rethrown through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerStartInvoker {
    private static Method startMethod;
    private static Class targetClass;

    public static void invokeStart(Object o) {
        try {
            Class cls = targetClass;
            Method method = startMethod;
            if (method == null) {
                try {
                    // Looks up the no-argument start with a void return type.
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender"),
                            "start",
                            new Class<?>[] {

                            },
                            void.class);
                    method.setAccessible(true);
                    startMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // o is the receiver and must be an instance of the class that declares the found
                // start, or invoke throws IllegalArgumentException. A null o throws
                // NullPointerException.
                method.invoke(
                        o);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable passes through unchanged even when
        // it is a checked exception that invokeStart does not declare.
        throw (T) thrown;
    }
}

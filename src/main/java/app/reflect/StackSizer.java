/*
 * Reports the size of an ElementPath by calling its size() method on stack through reflection. The
 * Method is found on the first call, made accessible, and kept in static fields; throwables are
 * rethrown unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackSizer {
    private static Class stackSizerClass;
    private static Method stackSizerMethod;

    public static int stackSize(Object stack) {
        try {
            Class klass = stackSizerClass;
            Method m = stackSizerMethod;
            if (m == null) {
                try {
                    // No parameters and an int return type select the zero-argument size method.
                    Class[] parameterTypes = {};
                    Class returnType = int.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "size", parameterTypes, returnType);
                    m.setAccessible(true);
                    stackSizerClass = klass;
                    stackSizerMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Integer from invoke is unboxed; a null stack makes invoke throw
                // NullPointerException, which propagates.
                return (Integer) m.invoke(stack);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // Erasure removes the cast, so t propagates as it is.
        throw (T) t;
    }
}

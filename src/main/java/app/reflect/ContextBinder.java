/*
 * Sets a logback Context on a component by calling ContextAwareImpl.setContext(Context) through
 * reflection. The Method is resolved on first use and cached in static fields; any throwable,
 * checked or not, leaves through sneakyThrow, so the public method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextBinder {
    private static Class contextClass;
    private static Method contextMethod;

    public static void bindContext(Object contextAwareComponent,
                                   Object context) {
        try {
            Class klass = contextClass;
            Method m = contextMethod;
            if (m == null) {
                try {
                    // The parameter type is resolved first; klass is then reused to hold
                    // ContextAwareImpl, the class that findMethod searches.
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    Class[] parameterTypes = {klass};
                    Class returnType = void.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareImpl");
                    m = ReflectUtil.findMethod(klass, "setContext", parameterTypes, returnType);
                    m.setAccessible(true);
                    contextClass = klass;
                    contextMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // contextAwareComponent must be a ContextAwareImpl instance, or invoke throws
                // IllegalArgumentException; the setter's own exceptions are unwrapped.
                m.invoke(contextAwareComponent, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return;
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // The unchecked cast is erased at run time, so t is thrown unchanged; the caller's throw
        // keyword only tells the compiler that the path ends there.
        throw (T) t;
    }
}

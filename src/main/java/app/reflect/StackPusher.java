/*
 * Pushes a String onto an ElementPath by calling its push(String) method through reflection. The
 * Method is resolved on first use, made accessible, and cached in static fields; errors are
 * rethrown through sneakyThrow, so none need declaring.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackPusher {
    private static Class pusherClass;
    private static Method pusherMethod;

    public static void pushValue(Object stack, Object value) {
        try {
            Class klass = pusherClass;
            Method m = pusherMethod;
            if (m == null) {
                try {
                    // The String parameter type is resolved into klass before klass is pointed at
                    // ElementPath for the lookup.
                    klass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] parameterTypes = {klass};
                    Class returnType = void.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "push", parameterTypes, returnType);
                    m.setAccessible(true);
                    pusherClass = klass;
                    pusherMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is passed as push's single String argument; a value of another type makes
                // invoke throw IllegalArgumentException.
                m.invoke(stack, value);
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
        // Erasure makes the cast a no-op, so t is thrown with its real type.
        throw (T) t;
    }
}

/*
 * Returns the String that ElementPath.get(int) yields for the given offset, calling it on stack
 * through reflection. The Method is looked up once and cached, and any throwable escapes through
 * sneakyThrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackReader {
    private static Class stackReaderClass;
    private static Method stackReaderMethod;

    public static String stackGet(Object stack, int offset) {
        try {
            Class klass = stackReaderClass;
            Method m = stackReaderMethod;
            if (m == null) {
                try {
                    // Integer.TYPE, the primitive int class, is required for findMethod to match
                    // get(int); Integer.class would describe a different signature.
                    klass = Integer.TYPE;
                    Class[] parameterTypes = {klass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "get", parameterTypes, returnType);
                    m.setAccessible(true);
                    stackReaderClass = klass;
                    stackReaderMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // offset is auto-boxed for invoke; any exception from get is unwrapped and
                // rethrown to the caller.
                return (String) m.invoke(stack, offset);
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
        // The cast is never checked at run time, so t keeps its own type.
        throw (T) t;
    }
}

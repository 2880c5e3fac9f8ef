/*
 * Reads one String from an ElementSelector by calling its get(int) method through reflection with
 * the given offset. The Method is resolved on first use and cached, and every throwable passes
 * through sneakyThrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListReader {
    private static Class listReaderClass;
    private static Method listReaderMethod;

    public static String listGet(Object list, int offset) {
        try {
            Class klass = listReaderClass;
            Method m = listReaderMethod;
            if (m == null) {
                try {
                    // Integer.TYPE is the primitive int class, needed so that findMethod matches
                    // get(int) rather than a get(Integer) signature.
                    klass = Integer.TYPE;
                    Class[] parameterTypes = {klass};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                    m = ReflectUtil.findMethod(klass, "get", parameterTypes, returnType);
                    m.setAccessible(true);
                    listReaderClass = klass;
                    listReaderMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // offset is boxed for invoke and unboxed by reflection; whatever get throws, for
                // example for an offset it rejects, is unwrapped and rethrown.
                return (String) m.invoke(list, offset);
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
        // The erased cast throws t unchanged, whatever its type.
        throw (T) t;
    }
}

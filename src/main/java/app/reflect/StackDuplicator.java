/*
 * Returns what ElementPath.duplicate() yields for source, calling the no-argument method through
 * reflection. The lookup happens once and is cached, and any throwable is passed on without a
 * checked declaration.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ElementPath;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StackDuplicator {
    private static Class duplicatorClass;
    private static Method duplicatorMethod;

    public static ElementPath duplicateStack(Object source) {
        try {
            Class klass = duplicatorClass;
            Method m = duplicatorMethod;
            if (m == null) {
                try {
                    Class[] parameterTypes = {};
                    // The return type and the declaring class are both ElementPath, so findMethod
                    // is asked for a duplicate() that returns its own type.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
                    m = ReflectUtil.findMethod(klass, "duplicate", parameterTypes, returnType);
                    m.setAccessible(true);
                    duplicatorClass = klass;
                    duplicatorMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // source must be an ElementPath instance; the returned object comes straight from
                // duplicate and is cast here, not copied.
                return (ElementPath) m.invoke(source);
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
        // t leaves unchanged because the cast to T is erased.
        throw (T) t;
    }
}

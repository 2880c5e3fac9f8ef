/*
 * Returns the size reported by ElementSelector.size() on the given object, called through
 * reflection with an empty parameter list. The Method is cached in static fields after its first
 * lookup, and errors are rethrown without checked declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListSizer {
    private static Class listSizerClass;
    private static Method listSizerMethod;

    public static int listSize(Object list) {
        try {
            Class klass = listSizerClass;
            Method m = listSizerMethod;
            if (m == null) {
                try {
                    // An empty parameter array selects the no-argument size method, and int.class
                    // as the return type asks for a primitive int result.
                    Class[] parameterTypes = {};
                    Class returnType = int.class;
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                    m = ReflectUtil.findMethod(klass, "size", parameterTypes, returnType);
                    m.setAccessible(true);
                    listSizerClass = klass;
                    listSizerMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns the int boxed as an Integer, which is unboxed on return.
                return (Integer) m.invoke(list);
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
        // Because it is erased, the cast never fails, so t propagates with its own type.
        throw (T) t;
    }
}

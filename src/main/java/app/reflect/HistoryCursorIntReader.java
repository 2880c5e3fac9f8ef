/*
 * Reads an int column from a HistoryLogEntryCursorWrapper by invoking its getInt(int) through
 * reflection. The Method is looked up once by name, parameter type and return type, made
 * accessible and cached. Every failure, checked or not, leaves readInt through rethrow$, so the
 * signature declares nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryCursorIntReader {
    private static Class cursorClass;
    private static Method getIntMethod;

    public static int readInt(Object obj, int columnIndex) {
        try {
            Class clazz = cursorClass;
            Method m = getIntMethod;

            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    m = ReflectUtil.findMethod(clazz, "getInt", new Class[]{Integer.TYPE}, Integer.TYPE);
                    m.setAccessible(true);
                    cursorClass = clazz;
                    // The Method is cached only after the whole lookup succeeds, so a failed
                    // attempt is retried on the next call.
                    getIntMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Integer returned by invoke is unboxed to int here, so a null result would
                // raise NullPointerException.
                return (Integer) m.invoke(obj, columnIndex);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw keyword only satisfies the compiler's check that
            // this path cannot fall through.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Reads a long column from a HistoryLogEntryCursorWrapper by invoking its getLong(int) through
 * reflection. The Method is resolved on the first call, made accessible and kept in static fields.
 * Any throwable, including checked ones, escapes readLong unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryCursorLongReader {
    private static Class cursorClass;
    private static Method getLongMethod;

    public static long readLong(Object obj, int columnIndex) {
        try {
            Class clazz = cursorClass;
            Method m = getLongMethod;

            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    m = ReflectUtil.findMethod(clazz, "getLong", new Class[]{Integer.TYPE}, Long.TYPE);
                    m.setAccessible(true);
                    cursorClass = clazz;
                    // The Method is cached only after setAccessible, so a lookup that throws
                    // leaves the field null for a retry.
                    getLongMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Long returned by invoke is unboxed to long here, so a null result would
                // raise NullPointerException.
                return (Long) m.invoke(obj, columnIndex);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns. The throw keyword only keeps the compiler from demanding a
            // return value after the catch.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Resolves getColumnIndex(String) on HistoryLogEntryCursorWrapper by reflection on the first call,
 * keeps the Method in a static field, and invokes it on the cursor passed in to return an int
 * column index. Every failure, checked or not, leaves through sneakyThrow, so the method declares
 * nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryLogEntryCursorWrapper.getColumnIndex(String) on the given cursor.
public class CursorColumnIndexBridge {
    private static Class targetClass;
    /**
     * Stays null until one lookup has fully succeeded, so a failed lookup is tried again on the
     * next call.
     */
    private static Method method;

    public static int findColumnIndex(final Object o, final Object o2) {
        try {
            final Class cachedClass = CursorColumnIndexBridge.targetClass;
            Method cachedMethod = CursorColumnIndexBridge.method;
            if (cachedMethod == null) {
                try {
                    CursorColumnIndexBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    cachedMethod = ReflectUtil.findMethod(CursorColumnIndexBridge.targetClass, "getColumnIndex", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, int.class);
                    cachedMethod.setAccessible(true);
                    // Written last, after setAccessible, so a non-null cached method is always
                    // ready to invoke.
                    CursorColumnIndexBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // o is the cursor and o2 the column name; invoke returns the int boxed as an
                // Integer, and the cast unboxes it.
                return (int)cachedMethod.invoke(o, o2);
            }
            catch (InvocationTargetException ex) {
                // Unwrapping lets callers see the exception that getColumnIndex itself threw
                // rather than the reflection wrapper.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // T is inferred as RuntimeException here, so even checked throwables pass without a
            // throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at run time, so t is thrown unchanged; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T)t;
    }
}

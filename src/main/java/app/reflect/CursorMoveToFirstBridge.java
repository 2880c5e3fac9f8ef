/*
 * Resolves moveToFirst() on HistoryLogEntryCursorWrapper by reflection, caches the Method
 * statically on first use, and calls it on the cursor supplied to return its boolean result.
 * moveToFirst(Object) is a shorter alias for moveCursorToFirst, and both use the same cache and
 * error handling.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryLogEntryCursorWrapper.moveToFirst() on the given cursor.
public class CursorMoveToFirstBridge {
    private static Class targetClass;
    /**
     * Cache shared by all callers; it stays null if any lookup step throws, so the next call
     * retries.
     */
    private static Method method;

    public static boolean moveCursorToFirst(final Object o) {
        try {
            final Class cachedClass = CursorMoveToFirstBridge.targetClass;
            Method cachedMethod = CursorMoveToFirstBridge.method;
            if (cachedMethod == null) {
                try {
                    CursorMoveToFirstBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    // The search passes the name, an empty parameter list and boolean as the
                    // expected return type.
                    cachedMethod = ReflectUtil.findMethod(CursorMoveToFirstBridge.targetClass, "moveToFirst", new Class[0], boolean.class);
                    cachedMethod.setAccessible(true);
                    // Set last, so the field is only non-null once the lookup and setAccessible
                    // have both succeeded.
                    CursorMoveToFirstBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                return (boolean)cachedMethod.invoke(o);
            }
            catch (InvocationTargetException ex) {
                // Rethrows the cause so callers see moveToFirst's own exception instead of
                // InvocationTargetException.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Checked throwables leave here undeclared, because T is inferred as RuntimeException.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static boolean moveToFirst(Object o) {
        return moveCursorToFirst(o);
    }
}

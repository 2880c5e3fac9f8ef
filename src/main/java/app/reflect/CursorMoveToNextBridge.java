/*
 * Calls moveToNext() on a HistoryLogEntryCursorWrapper through a Method found by reflection on the
 * first call and kept in a static field. The boolean result is returned unchanged.
 * moveToNext(Object) delegates to moveCursorToNext, so both names share one cache and one error
 * path.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryLogEntryCursorWrapper.moveToNext() on the given cursor.
public class CursorMoveToNextBridge {
    private static Class targetClass;
    /**
     * Null until one lookup completes; a failed lookup stores nothing, so later calls search
     * again.
     */
    private static Method method;

    public static boolean moveCursorToNext(final Object o) {
        try {
            final Class cachedClass = CursorMoveToNextBridge.targetClass;
            Method cachedMethod = CursorMoveToNextBridge.method;
            if (cachedMethod == null) {
                try {
                    CursorMoveToNextBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    cachedMethod = ReflectUtil.findMethod(CursorMoveToNextBridge.targetClass, "moveToNext", new Class[0], boolean.class);
                    cachedMethod.setAccessible(true);
                    // Cached only after setAccessible, so later calls never meet an inaccessible
                    // method.
                    CursorMoveToNextBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    // Turns the checked ClassNotFoundException into an Error so the failure needs
                    // no declaration.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke returns the boolean boxed as a Boolean, and the cast unboxes it.
                return (boolean)cachedMethod.invoke(o);
            }
            catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Every failure, including the unwrapped cause, passes through here unchanged.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static boolean moveToNext(Object o) {
        return moveCursorToNext(o);
    }
}

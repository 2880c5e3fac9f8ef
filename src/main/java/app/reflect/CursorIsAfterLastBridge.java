/*
 * Looks up isAfterLast() on HistoryLogEntryCursorWrapper once, caches it in a static field, and
 * invokes it on the given cursor to get its boolean answer. isAfterLast(Object) is a second entry
 * point that delegates to isCursorAfterLast, so both share the same cache and the same unchecked
 * error path.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryLogEntryCursorWrapper.isAfterLast() on the given cursor.
public class CursorIsAfterLastBridge {
    private static Class targetClass;
    /**
     * Null until the first successful lookup; after that every call skips the class and method
     * search.
     */
    private static Method method;

    public static boolean isCursorAfterLast(final Object o) {
        try {
            final Class cachedClass = CursorIsAfterLastBridge.targetClass;
            Method cachedMethod = CursorIsAfterLastBridge.method;
            if (cachedMethod == null) {
                try {
                    CursorIsAfterLastBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    cachedMethod = ReflectUtil.findMethod(CursorIsAfterLastBridge.targetClass, "isAfterLast", new Class[0], boolean.class);
                    cachedMethod.setAccessible(true);
                    // Assigned only after setAccessible has succeeded, so the cache never holds a
                    // method that cannot be invoked.
                    CursorIsAfterLastBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    // A missing class surfaces as NoClassDefFoundError, an Error, rather than the
                    // checked ClassNotFoundException.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The Boolean from invoke is unboxed by the cast; o must be an instance of the
                // wrapper class, or invoke throws IllegalArgumentException.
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
            // Any throwable from the lookup or the call reaches the caller unchanged and
            // undeclared.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static boolean isAfterLast(Object o) {
        return isCursorAfterLast(o);
    }
}

/*
 * Resolves getString(int) on HistoryLogEntryCursorWrapper once, stores the Method statically, and
 * invokes it on the given cursor with a column index to return that column's String. Checked
 * failures escape unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryLogEntryCursorWrapper.getString(int) on the given cursor.
public class CursorStringBridge {
    private static Class targetClass;
    /**
     * Null until the first lookup has succeeded; a thrown lookup leaves it null for a retry.
     */
    private static Method method;

    public static String getCursorString(final Object o, final int n) {
        try {
            final Class cachedClass = CursorStringBridge.targetClass;
            Method cachedMethod = CursorStringBridge.method;
            if (cachedMethod == null) {
                try {
                    CursorStringBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryLogEntryCursorWrapper");
                    // The parameter type is the primitive int, so a lookup with Integer would not
                    // match this signature.
                    cachedMethod = ReflectUtil.findMethod(CursorStringBridge.targetClass, "getString", new Class[] { int.class }, FunctionDelegateComparator.classForName("java.lang.String"));
                    cachedMethod.setAccessible(true);
                    // Stored only after setAccessible, so a cached method is always callable.
                    CursorStringBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // n is autoboxed to an Integer for invoke and unboxed again to match the int
                // parameter; the String result is returned as is.
                return (String)cachedMethod.invoke(o, n);
            }
            catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Lookup errors and the callee's own exception reach the caller unchanged and
            // undeclared.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}

/*
 * Opens a writable SQLiteDatabase by calling getWritableDatabase() on a HistoryDatabaseHelper
 * through reflection. The Method is found on the first call and cached in a static field, so later
 * calls only invoke it. Any failure, checked or not, reaches the caller unchanged and undeclared
 * through sneakyThrow.
 */
package app.reflect;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls HistoryDatabaseHelper.getWritableDatabase() on the given helper.
public class WritableDatabaseBridge {
    private static Class targetClass;
    /**
     * Null until the first lookup has succeeded; a failed lookup stores nothing, so the next call
     * retries.
     */
    private static Method method;

    public static SQLiteDatabase getWritableDatabase(final Object o) {
        try {
            final Class cachedClass = WritableDatabaseBridge.targetClass;
            Method cachedMethod = WritableDatabaseBridge.method;
            if (cachedMethod == null) {
                try {
                    WritableDatabaseBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryDatabaseHelper");
                    // The expected return type is resolved by name as SQLiteDatabase, alongside an
                    // empty parameter list.
                    cachedMethod = ReflectUtil.findMethod(WritableDatabaseBridge.targetClass, "getWritableDatabase", new Class[0], FunctionDelegateComparator.classForName("android.database.sqlite.SQLiteDatabase"));
                    cachedMethod.setAccessible(true);
                    // Written last, after setAccessible, so a cached method is always ready to
                    // invoke.
                    WritableDatabaseBridge.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // o must be a HistoryDatabaseHelper, such as one from
                // HistoryDatabaseHelperFactory; otherwise invoke throws IllegalArgumentException.
                return (SQLiteDatabase)cachedMethod.invoke(o);
            }
            catch (InvocationTargetException ex) {
                // Rethrows the cause so callers see the exception from getWritableDatabase itself.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Lookup errors and unwrapped causes pass through here unchanged, with T inferred as
            // RuntimeException.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}

/*
 * Creates a new HistoryDatabaseSchemaV2 on every call through its no-argument declared
 * constructor. The Constructor is located once and kept in a static field, and any failure,
 * including one from the constructor body, reaches the caller unchanged but undeclared through
 * sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.data_store.persistence.HistoryDatabaseSchemaV2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

// Creates a HistoryDatabaseSchemaV2 through its cached no-argument declared constructor.
public class HistoryDatabaseSchemaFactory {
    private static Class targetClass;
    /**
     * Null until the first lookup completes; a failed lookup stores nothing, so a later call
     * searches again.
     */
    private static Constructor constructor;

    public static HistoryDatabaseSchemaV2 newHistoryDatabaseSchema() {
        try {
            Constructor cachedConstructor = HistoryDatabaseSchemaFactory.constructor;
            if (cachedConstructor == null) {
                try {
                    HistoryDatabaseSchemaFactory.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryDatabaseSchemaV2");
                    // An empty parameter array selects the no-argument constructor, even if it is
                    // not public.
                    cachedConstructor = HistoryDatabaseSchemaFactory.targetClass.getDeclaredConstructor(new Class[0]);
                    cachedConstructor.setAccessible(true);
                    // Set only after setAccessible, so the cache never holds an inaccessible
                    // constructor.
                    HistoryDatabaseSchemaFactory.constructor = cachedConstructor;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Each call yields a fresh instance; the empty argument array matches the empty
                // parameter list.
                return (HistoryDatabaseSchemaV2)cachedConstructor.newInstance(new Object[0]);
            }
            catch (InvocationTargetException ex) {
                // Unwrapping shows callers the exception from the constructor body itself.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Errors from the lookup stage also pass through here unchanged.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}

/*
 * Builds a HistoryDatabaseHelper from an Android Context by calling its declared one-argument
 * constructor. The Constructor is found on the first call and cached in a static field, so later
 * calls go straight to newInstance. create(Object) is an alias, and all failures escape unchecked
 * through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.data_store.persistence.HistoryDatabaseHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

// Creates a HistoryDatabaseHelper from a Context through its cached declared constructor.
public class HistoryDatabaseHelperFactory {
    private static Class targetClass;
    /**
     * Null until the first lookup completes; a failed lookup leaves it null so the next call
     * retries.
     */
    private static Constructor constructor;

    public static HistoryDatabaseHelper newHistoryDatabaseHelper(final Object o) {
        try {
            Constructor cachedConstructor = HistoryDatabaseHelperFactory.constructor;
            if (cachedConstructor == null) {
                try {
                    HistoryDatabaseHelperFactory.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.persistence.HistoryDatabaseHelper");
                    // getDeclaredConstructor also finds non-public constructors, and setAccessible
                    // then allows calling them.
                    cachedConstructor = HistoryDatabaseHelperFactory.targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.content.Context"));
                    cachedConstructor.setAccessible(true);
                    // Written last, so a cached constructor has always been made accessible.
                    HistoryDatabaseHelperFactory.constructor = cachedConstructor;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // o must be a Context; otherwise newInstance throws IllegalArgumentException,
                // which the outer catch rethrows.
                return (HistoryDatabaseHelper)cachedConstructor.newInstance(o);
            }
            catch (InvocationTargetException ex) {
                // Rethrows the cause so callers see the exception from the constructor body.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // Checked throwables leave undeclared, since T is inferred as RuntimeException.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static HistoryDatabaseHelper create(Object o) {
        return newHistoryDatabaseHelper(o);
    }
}

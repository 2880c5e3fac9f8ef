/*
 * Shifts a Date by a number of days by calling plusDays(Date, int) on a HistoryRepositoryImpl
 * instance through reflection. The parameter types are assembled before the class is resolved. The
 * Method is cached in static fields only after setAccessible succeeds. Only NoSuchMethodException
 * is declared, but any exception reaches the caller unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryDateCaller {
    private static Class repositoryClass;
    private static Method plusDaysMethod;

    public static Date plusDaysInHistory(Object repository, Object date, int days) throws NoSuchMethodException {
        try {
            Class clazz = repositoryClass;
            Method m = plusDaysMethod;
            if (m == null) {
                try {
                    // Index order must match plusDays: Date first, then the primitive int.
                    // Integer.TYPE selects int, not Integer.
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = FunctionDelegateComparator.classForName("java.util.Date");
                    paramTypes[1] = Integer.TYPE;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepositoryImpl");
                    m = ReflectUtil.findMethod(clazz,
                            "plusDays",
                            paramTypes,
                            FunctionDelegateComparator.classForName("java.util.Date"));
                    m.setAccessible(true);
                    repositoryClass = clazz;
                    plusDaysMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // days is autoboxed to Integer for invoke and unboxed for the int parameter. date
                // must be a Date or null, or invoke throws IllegalArgumentException. The returned
                // Object is cast to Date.
                return (Date) m.invoke(repository, date, days);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally. The throw keyword exists only so the compiler sees
            // that no value is missing on this path.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Obtains a Date from the no-argument thirtyDaysAgo method of a HistoryRepositoryImpl instance
 * through reflection. The first call resolves the Method and caches it with its class in static
 * fields, after making it accessible. Whatever the target throws is unwrapped from
 * InvocationTargetException and reaches the caller unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryThirtyDaysAgo {
    private static Class repositoryClass;
    private static Method thirtyDaysAgoMethod;

    public static Date dateThirtyDaysAgo(Object obj) throws NoSuchMethodException {
        try {
            Class clazz = repositoryClass;
            Method m = thirtyDaysAgoMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepositoryImpl");
                    m = ReflectUtil.findMethod(clazz,
                            "thirtyDaysAgo",
                            new Class[0],
                            FunctionDelegateComparator.classForName("java.util.Date"));
                    m.setAccessible(true);
                    repositoryClass = clazz;
                    // Cached only after setAccessible succeeds, so every later call reuses an
                    // accessible Method and a failed lookup is retried.
                    thirtyDaysAgoMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver. A null obj makes invoke throw NullPointerException for an
                // instance method, and the Object result is cast to Date.
                return (Date) m.invoke(obj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Calls addComaSeparator on a HistoryRepositoryImpl instance through reflection, passing a String
 * array and returning the String it produces. The first call resolves the Method and caches it in
 * static fields with its class. Errors from the lookup or the call propagate unchecked through
 * rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryCommaJoiner {
    private static Class repositoryClass;
    private static Method addComaSeparatorMethod;

    public static String joinWithComma(Object repository, Object values) {
        try {
            Class clazz = repositoryClass;
            Method m = addComaSeparatorMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.history.HistoryRepositoryImpl");
                    m = ReflectUtil.findMethod(clazz,
                            "addComaSeparator",
                            new Class[]{FunctionDelegateComparator.classForName("[Ljava.lang.String;")},
                            FunctionDelegateComparator.classForName("java.lang.String"));
                    m.setAccessible(true);
                    repositoryClass = clazz;
                    addComaSeparatorMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // values has static type Object, so the compiler wraps it as the single element of
                // the varargs array, not spread into it. It must therefore already be a String[]
                // or null, or invoke throws IllegalArgumentException.
                return (String) m.invoke(repository, values);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable passes through unchanged, including the NoClassDefFoundError built
            // above and the unwrapped cause of an InvocationTargetException.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

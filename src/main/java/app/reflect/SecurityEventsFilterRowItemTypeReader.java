/*
 * Reads the item type string of a SecurityEventsFilterRow by invoking its no-argument getItemType
 * through reflection. The first call resolves the class and Method by name, makes the Method
 * accessible and caches both in static fields. Every later call goes straight to invoke. Any
 * throwable, including the unwrapped cause of an InvocationTargetException, passes to the caller
 * through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SecurityEventsFilterRowItemTypeReader {
    private static Class rowClass;
    private static Method getItemTypeMethod;

    public static String readItemType(Object obj) {
        try {
            Class clazz = rowClass;
            Method m = getItemTypeMethod;

            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.SecurityEventsFilterRow");
                    m = ReflectUtil.findMethod(clazz,
                            "getItemType",
                            new Class[0],
                            FunctionDelegateComparator.classForName("java.lang.String"));
                    m.setAccessible(true);
                    rowClass = clazz;
                    // Written only once the lookup has fully succeeded, so a cached Method is
                    // always accessible and a failure is retried next time.
                    getItemTypeMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // obj is the receiver and must be a SecurityEventsFilterRow. A wrong type gives
                // IllegalArgumentException and null gives NullPointerException.
                return (String) m.invoke(obj);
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

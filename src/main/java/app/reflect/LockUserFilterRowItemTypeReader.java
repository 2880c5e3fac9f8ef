/*
 * Reads the item type string of a LockUserFilterRow by calling its no-argument getItemType through
 * reflection. The Method is resolved by class name on the first call, made accessible and cached
 * in static fields, so repeated reads skip the lookup. Exceptions thrown by getItemType are
 * unwrapped from InvocationTargetException and rethrown unchanged through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockUserFilterRowItemTypeReader {
    private static Class rowClass;
    private static Method getItemTypeMethod;

    public static String readItemType(Object obj) {
        try {
            Class clazz = rowClass;
            Method m = getItemTypeMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.LockUserFilterRow");
                    m = ReflectUtil.findMethod(clazz,
                            "getItemType",
                            new Class[0],
                            FunctionDelegateComparator.classForName("java.lang.String"));
                    m.setAccessible(true);
                    rowClass = clazz;
                    // The Method is stored only after setAccessible succeeds, so a failed lookup
                    // leaves it null and the next call tries again.
                    getItemTypeMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj must be a LockUserFilterRow. Another type makes invoke throw
                // IllegalArgumentException, and null gives NullPointerException.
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

/*
 * Reads the item type string of a VirtualKeyLockUser by calling its no-argument getItemType
 * through reflection. The class and Method are resolved by name once, the Method is made
 * accessible, and both are cached in static fields for later calls. Exceptions thrown by
 * getItemType are unwrapped and passed on unchanged through rethrow$, so the signature declares
 * none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VirtualKeyLockUserItemTypeReader {
    private static Class rowClass;
    private static Method getItemTypeMethod;

    public static String readItemType(Object object) {
        try {
            Class clazz = rowClass;
            Method m = getItemTypeMethod;

            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.history.VirtualKeyLockUser");
                    m = ReflectUtil.findMethod(clazz,
                            "getItemType",
                            new Class[0],
                            FunctionDelegateComparator.classForName("java.lang.String"));
                    m.setAccessible(true);
                    rowClass = clazz;
                    // The cache is filled only after the lookup and setAccessible succeed, so any
                    // failure is retried on the next call.
                    getItemTypeMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // object must be a VirtualKeyLockUser. A different type makes invoke throw
                // IllegalArgumentException, and null gives NullPointerException.
                return (String) m.invoke(object);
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

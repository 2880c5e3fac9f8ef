/*
 * Orders a list of unassociated locks by calling createOrSortUnassociatedLockOrder(List) on an
 * UnassociatedLockOrder instance through reflection. The returned List is passed back without its
 * element type. The first call resolves the Method, makes it accessible and caches it with its
 * class in static fields. Any failure, checked or not, reaches the caller through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnassociatedLockOrderSorter {
    private static Class orderClass;
    private static Method sortMethod;

    /**
     * obj is the UnassociatedLockOrder receiver and unassociatedLocks the List argument. A wrong
     * receiver type gives IllegalArgumentException, and a null receiver gives
     * NullPointerException.
     */
    public static List sortUnassociatedLocks(Object obj, Object unassociatedLocks) {
        try {
            Class clazz = orderClass;
            Method m = sortMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UnassociatedLockOrder");
                    m = ReflectUtil.findMethod(clazz,
                            "createOrSortUnassociatedLockOrder",
                            new Class[]{FunctionDelegateComparator.classForName("java.util.List")},
                            FunctionDelegateComparator.classForName("java.util.List"));
                    m.setAccessible(true);
                    orderClass = clazz;
                    // Stored only after setAccessible succeeds, so a lookup that throws leaves the
                    // field null and the next call retries.
                    sortMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The raw List cast does not check element types, so callers see a wrong element
                // type only when they read an element.
                return (List) m.invoke(obj, unassociatedLocks);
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

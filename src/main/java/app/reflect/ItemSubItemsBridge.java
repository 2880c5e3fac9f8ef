/*
 * Reads an item's sub-items by calling getSubItems() reflectively on ModelAbstractExpandableItem
 * and returns the result as a raw List. The Method is found once by name and return type, cached
 * in static fields and reused. Errors from the lookup or from getSubItems propagate unwrapped
 * through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Item's getSubItems method.
 */
public class ItemSubItemsBridge {

    /**
     * Cache shared by every call, populated only after a complete, successful lookup.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Never returns normally; the RuntimeException type only lets "throw raise(t)" compile.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * Because the cast is erased, t is rethrown as it is, even when checked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Item's getSubItems method.
     *
     * @param item  The Item instance
     * @return List subItems instance
     */
    public static List invokeGetSubItems(Object item) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The List interface itself is the required return type.
                    Class<?> retType = FunctionDelegateComparator.classForName("java.util.List");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    // An empty parameter array selects the no-argument getSubItems.
                    method = ReflectUtil.findMethod(clazz, "getSubItems", new Class<?>[] {}, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the missing class's message but turns the failure into an Error.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, item must be a ModelAbstractExpandableItem, else invoke throws
                // IllegalArgumentException.
                return (List) method.invoke(item);
            } catch (InvocationTargetException ite) {
                // Rethrows what getSubItems itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

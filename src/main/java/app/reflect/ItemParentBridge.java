/*
 * Fetches an item's parent by calling getParent() reflectively on ModelAbstractExpandableItem and
 * returns it typed as ModelAbstractItem. The Method is looked up once, kept in static fields and
 * reused on every later call. Exceptions from the lookup or from getParent itself are rethrown
 * without wrapping through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.items.ModelAbstractItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Item's getParent method.
 */
public class ItemParentBridge {

    /**
     * Set together with cachedMethod only after setAccessible succeeds; both stay null if any
     * lookup step throws.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Only ever used as "throw raise(t)"; the return type just lets that statement compile.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * Erasure makes the cast unchecked, so checked exceptions pass through undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Item's getParent method.
     *
     * @param item  The Item instance
     * @return The parent instance
     */
    public static ModelAbstractItem invokeGetParent(Object item) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // A null Method means no lookup has succeeded yet, so the class and method are
            // resolved now.
            if (method == null) {
                try {
                    // Return type ModelAbstractItem differs from the declaring class ModelAbstractExpandableItem.
                    Class<?> retType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.items.ModelAbstractItem");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.items.ModelAbstractExpandableItem");
                    // The empty parameter array selects the no-argument getParent.
                    method = ReflectUtil.findMethod(clazz, "getParent", new Class<?>[] {}, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the message of the missing class but makes the failure an Error.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result passes the cast and is returned as null.
                return (ModelAbstractItem) method.invoke(item);
            } catch (InvocationTargetException ite) {
                // Rethrows what getParent itself threw, not the InvocationTargetException around
                // it.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

/*
 * Collapses an entry by calling ExpandableExtension.collapse(int) reflectively on the given
 * object. The Method is resolved by name and signature on the first call, cached in static fields
 * and reused. Nothing is returned; exceptions from the lookup or from collapse reach the caller
 * unwrapped through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking tree view's collapse method.
 */
public class TreeCollapseBridge {

    /**
     * Cache shared by all calls, filled only after a full, successful lookup.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Only used as "throw raise(t)"; it never returns.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The erased cast lets checked exceptions escape without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke tree view's collapse method.
     *
     * @param treeView  The tree view instance
     * @param arg       Integer argument
     */
    public static void invokeCollapse(Object treeView, int arg) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // While no Method is cached, each call runs the lookup again.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    // void.class is given as the required return type; for a void method invoke
                    // returns null.
                    method = ReflectUtil.findMethod(clazz, "collapse", new Class<?>[] { int.class }, void.class);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg is boxed to Integer and unboxed for the int parameter; treeView must be an
                // ExpandableExtension or invoke throws IllegalArgumentException.
                method.invoke(treeView, arg);
            } catch (InvocationTargetException ite) {
                // Rethrows what collapse itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

/*
 * Expands an entry by calling ExpandableExtension.expand(int) reflectively on the given object.
 * The first call looks up the Method by name and signature and caches it in static fields for
 * later calls. Nothing is returned, and every failure is rethrown unwrapped through the
 * sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking tree view's expand method.
 */
public class TreeExpandBridge {

    /**
     * Static cache that stays null until a lookup succeeds, so failures are retried.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Lets callers write "throw raise(t)"; control never comes back.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The erased cast lets any Throwable be thrown undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke tree view's expand method.
     *
     * @param treeView  The tree view instance
     * @param expandBar Integer argument
     */
    public static void invokeExpand(Object treeView, int expandBar) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Only the Method decides whether the lookup runs.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    // This requires the one-int overload of expand returning void.
                    method = ReflectUtil.findMethod(clazz, "expand", new Class<?>[] { int.class }, void.class);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the missing class's message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // expandBar is boxed and unboxed for the int parameter; a treeView that is not an
                // ExpandableExtension makes invoke throw IllegalArgumentException.
                method.invoke(treeView, expandBar);
            } catch (InvocationTargetException ite) {
                // Rethrows what expand itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

/*
 * Toggles an entry between expanded and collapsed by calling
 * ExpandableExtension.toggleExpandable(int) reflectively on the given object. The Method is found
 * by name and signature on the first call, cached in static fields and reused afterwards. Nothing
 * is returned, and failures from the lookup or the call are rethrown unwrapped through the
 * sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking tree view's toggleExpandable method.
 */
public class TreeToggleBridge {

    /**
     * Cache shared by all calls, empty until a lookup fully succeeds.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Only used as "throw raise(t)"; the return type exists so that statement compiles.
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
     * Invoke tree view's toggleExpandable method.
     *
     * @param treeView  The tree view instance
     * @param arg       Integer argument
     */
    public static void invokeToggleExpandable(Object treeView, int arg) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // While no Method is cached, each call repeats the lookup.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    // This requires the one-int overload returning void.
                    method = ReflectUtil.findMethod(clazz, "toggleExpandable", new Class<?>[] { int.class }, void.class);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error carrying the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For an instance method, treeView must be a ExpandableExtension, else invoke throws
                // IllegalArgumentException.
                method.invoke(treeView, arg);
            } catch (InvocationTargetException ite) {
                // Rethrows what toggleExpandable itself threw, not the reflective wrapper.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

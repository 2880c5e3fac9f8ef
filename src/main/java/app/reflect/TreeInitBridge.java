/*
 * Calls ExpandableExtension.init(FastAdapter) reflectively on the given object and returns the
 * ExpandableExtension that init yields. The first call resolves the class, parameter type and
 * return type by name, finds the method and caches it in static fields. The second argument
 * arrives as Object, so invoke is what checks that it is a FastAdapter, and all failures reach the
 * caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.ExpandableExtension;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking tree view's init method.
 */
public class TreeInitBridge {

    /**
     * Static cache, set only after lookup and setAccessible have both succeeded.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Lets callers write "throw raise(t)"; it never returns.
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
     * Invoke tree view's init method.
     *
     * @param treeView      The tree view instance
     * @param treeBehavior  The argument passed to init
     * @return the result of init
     */
    public static ExpandableExtension invokeInit(Object treeView, Object treeBehavior) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Lazy lookup; racing first calls may each perform it.
            if (method == null) {
                try {
                    // The parameter type is FastAdapter, so treeBehavior must be a FastAdapter
                    // instance.
                    Class<?> tbType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.FastAdapter");
                    Class<?> retType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    method = ReflectUtil.findMethod(clazz, "init", new Class<?>[] { tbType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A treeView that is not an ExpandableExtension, or a treeBehavior that is not a
                // FastAdapter, makes invoke throw IllegalArgumentException; a null result is
                // returned as null.
                return (ExpandableExtension) method.invoke(treeView, treeBehavior);
            } catch (InvocationTargetException ite) {
                // Rethrows what init itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

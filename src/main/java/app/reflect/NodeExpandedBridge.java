/*
 * Calls withIsExpanded(boolean) reflectively on a class resolved from the name string in the code
 * and returns the result cast to AbstractExpandableItem. That same class is both the declaring
 * class and the required return type of the lookup. The Method is cached in static fields after
 * the first successful lookup, and any failure is rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Node's withIsExpanded method.
 */
public class NodeExpandedBridge {

    /**
     * Static cache, empty until the first lookup completes and then reused by all calls.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Only used in "throw raise(t)"; control never comes back.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The unchecked, erased cast rethrows t whatever its type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Node's withIsExpanded method.
     *
     * @param node        The Node instance
     * @param isExpanded  Whether this node is expanded
     * @return Node instance
     */
    public static AbstractExpandableItem invokeWithIsExpanded(Object node, boolean isExpanded) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Lazy lookup; concurrent first calls may each perform it.
            if (method == null) {
                try {
                    Class<?> argType = boolean.class;
                    // The same name is used for the return type and the declaring class, so the
                    // method must return its own class.
                    Class<?> retType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    method = ReflectUtil.findMethod(clazz, "withIsExpanded", new Class<?>[] { argType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the message of the missing class.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the returned object is not an AbstractExpandableItem, the cast throws
                // ClassCastException, which the outer catch rethrows.
                return (AbstractExpandableItem) method.invoke(node, isExpanded);
            } catch (InvocationTargetException ite) {
                // Rethrows what withIsExpanded itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

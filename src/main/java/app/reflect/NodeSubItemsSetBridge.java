/*
 * Replaces a node's sub-items by calling withSubItems(List) reflectively on a class resolved from
 * the name string in the code and returns the result cast to AbstractExpandableItem. Class and
 * Method are looked up on the first call and cached in static fields. Failures from the lookup or
 * the call reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Node's withSubItems method.
 */
public class NodeSubItemsSetBridge {

    /**
     * Static cache filled only after lookup and setAccessible both succeed.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Lets callers write "throw raise(t)"; control never returns.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The cast to T is erased, so any Throwable is rethrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Node's withSubItems method.
     *
     * @param node      The Node instance
     * @param subItems  List of sub-items
     * @return Node instance
     */
    public static AbstractExpandableItem invokeWithSubItems(Object node, Object subItems) throws NoSuchMethodException {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // Lazy lookup, retried on each call until it succeeds.
            if (method == null) {
                try {
                    Class<?> argType = FunctionDelegateComparator.classForName("java.util.List");
                    // The same name serves as return type and declaring class, so withSubItems
                    // must return its own class.
                    Class<?> retType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    method = ReflectUtil.findMethod(clazz, "withSubItems", new Class<?>[] { argType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error with the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Any List implementation is accepted for subItems; a non-List makes invoke throw
                // IllegalArgumentException.
                return (AbstractExpandableItem) method.invoke(node, subItems);
            } catch (InvocationTargetException ite) {
                // Rethrows what withSubItems itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

/*
 * Sets a node's parent by calling withParent reflectively on a class resolved from the name string
 * in the code and returns the result cast to AbstractExpandableItem. The parameter type is a
 * second class, also resolved by name. The first successful lookup is cached in static fields, and
 * every exception reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Node's withParent method.
 */
public class NodeParentBridge {

    /**
     * Shared cache; both fields stay null if any lookup step throws.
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
     * The erased cast lets checked exceptions escape undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Node's withParent method.
     *
     * @param node      The Node instance
     * @param parent    The parent instance
     * @return Node instance
     */
    public static AbstractExpandableItem invokeWithParent(Object node, Object parent) throws NoSuchMethodException {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // While no Method is cached, every call retries the lookup.
            if (method == null) {
                try {
                    // The parameter type differs from the declaring class, so parent must be an
                    // instance of this second class.
                    Class<?> argType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0");
                    Class<?> retType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    method = ReflectUtil.findMethod(clazz, "withParent", new Class<?>[] { argType }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error carrying the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A parent of the wrong type makes invoke throw IllegalArgumentException; a node
                // that is not of the declaring class does too.
                return (AbstractExpandableItem) method.invoke(node, parent);
            } catch (InvocationTargetException ite) {
                // Unwraps so callers see withParent's own exception.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

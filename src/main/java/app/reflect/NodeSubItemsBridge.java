/*
 * Reads a node's sub-items by calling getSubItems() reflectively on a class resolved from the name
 * string in the code and returns them as a raw List. The Method is found once by name, with no
 * parameters and a List return type, then cached in static fields. Errors propagate unwrapped
 * through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking Node's getSubItems method.
 */
public class NodeSubItemsBridge {

    /**
     * Empty until a complete lookup succeeds, then reused by every call.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Used only in "throw raise(t)"; it never returns normally.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The erased cast rethrows t even when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke Node's getSubItems method.
     *
     * @param node  The Node instance
     * @return List subItems instance
     */
    public static List invokeGetSubItems(Object node) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The List interface is the required return type; element types are not
                    // checked.
                    Class<?> retType = FunctionDelegateComparator.classForName("java.util.List");
                    clazz = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zgiEc6.kT21k1.nbVsG1");
                    // The empty parameter array selects the no-argument getSubItems.
                    method = ReflectUtil.findMethod(clazz, "getSubItems", new Class<?>[] {}, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Keeps the missing class's message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A node not of the declaring class makes invoke throw IllegalArgumentException.
                return (List) method.invoke(node);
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

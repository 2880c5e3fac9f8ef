/*
 * Calls ExpandableExtension.getExpandedItemsSameLevel(int) reflectively and returns its int array.
 * The Method is resolved on the first call, using the JVM name for int[] as the return type, then
 * cached in static fields. Exceptions from the lookup or the call reach the caller unwrapped
 * through the sneaky-throw helpers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Java bridge for invoking tree view's getExpandedItemsSameLevel method.
 */
public class TreeExpandedBridge {

    /**
     * Shared cache; both fields stay null if any lookup step throws.
     */
    private static Class<?> cachedClass;
    private static Method cachedMethod;

    /**
     * Used only in "throw raise(t)"; it never returns.
     */
    private static RuntimeException raise(Throwable t) {
        return sneakyThrow(t);
    }

    /**
     * The erased cast rethrows t even when it is checked.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Invoke tree view's getExpandedItemsSameLevel method.
     *
     * @param treeView  The tree view instance
     * @param arg       Integer argument
     * @return int[] Result array
     */
    public static int[] invokeGetExpandedItemsSameLevel(Object treeView, int arg) {
        try {
            Class<?> clazz = cachedClass;
            Method method = cachedMethod;
            // While nothing is cached, every call retries the lookup.
            if (method == null) {
                try {
                    // "[I" is the JVM binary name of int[], so the lookup demands a method
                    // returning a primitive int array.
                    Class<?> retType = FunctionDelegateComparator.classForName("[I");
                    clazz = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                    method = ReflectUtil.findMethod(clazz, "getExpandedItemsSameLevel", new Class<?>[] { int.class }, retType);
                    method.setAccessible(true);
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked exception becomes an Error carrying the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result passes the cast and is returned as null; treeView must be an
                // ExpandableExtension or invoke throws IllegalArgumentException.
                return (int[]) method.invoke(treeView, arg);
            } catch (InvocationTargetException ite) {
                // Rethrows what getExpandedItemsSameLevel itself threw.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw raise(t);
        }
    }
}

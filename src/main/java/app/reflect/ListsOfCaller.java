/*
 * Calls the static Lists.of method with an Object[] argument by reflection and returns the
 * resulting List. The first call resolves Lists by name, looks up of with a single Object[]
 * parameter returning List, makes it accessible and caches it. Later calls reuse the cached
 * Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 通过反射调用 Lists 的 of 方法。
 */
public class ListsOfCaller {

    private static Class clazz;
    private static Method method;

    /**
     * The class object is passed as receiver, which Method.invoke ignores for a static target.
     * items becomes the single Object[] argument: an array as given, or the items listed.
     */
    public static java.util.List listOf(java.lang.Object... items) {
        try {
            Class type2 = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[]{
                            FunctionDelegateComparator.classForName("[Ljava.lang.Object;"),
                    };
                    Class type = FunctionDelegateComparator.classForName("java.util.List");
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.Lists"), "of", params, type);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Without the cast, invoke would spread items as separate arguments: listOf("a",
                // "b") would pass two arguments to a one-parameter method and fail.
                return (java.util.List) meth.invoke(clazz, (Object) items);
            } catch (InvocationTargetException e) {
                // Exceptions from Lists.of reach the caller unwrapped.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

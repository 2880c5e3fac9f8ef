/*
 * Reads hasResult from an AsyncRemoteCommandResponse object by reflection. The first call resolves
 * that class by name, finds its no-argument hasResult method returning boolean, makes it
 * accessible and caches it in a static field. Later calls invoke the cached Method on the given
 * response.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * 调用 AsyncRemoteCommandResponse 的 hasResult 方法。
 */
public class AsyncResponseChecker {

    private static Class clazz;
    private static Method method;

    public static boolean hasResult(java.lang.Object response) throws NoSuchMethodException {
        try {
            Class type = clazz;
            Method meth = method;
            if (meth == null) {
                try {
                    Class[] params = new Class[0];
                    // Primitive types need no name lookup, so boolean.class is used directly.
                    Class type2 = boolean.class;
                    meth = ReflectUtil.findMethod(clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse"), "hasResult", params, type2);
                    meth.setAccessible(true);
                    method = meth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the boolean result, which is unboxed here to the primitive
                // return value.
                return (Boolean) meth.invoke(response, new Object[0]);
            } catch (InvocationTargetException e) {
                // The exception thrown by hasResult reaches the caller unwrapped.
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

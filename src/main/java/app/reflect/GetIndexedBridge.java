/*
 * Calls logback's CyclicBuffer.get(int) by reflection on userImpl and returns the element it
 * yields. The Method is looked up when the cache is empty and reused from static fields. Lookup
 * errors and exceptions thrown by get itself reach the caller unchanged through rethrow, without
 * any throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetIndexedBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static Object get(Object userImpl, int index) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                    cachedClass = clazz;
                    // The return type is given as Object because get's generic element type erases
                    // to Object in the compiled class.
                    m = ReflectUtil.findMethod(clazz, "get", new Class[]{Integer.TYPE}, FunctionDelegateComparator.classForName("java.lang.Object"));
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // index is boxed to Integer for invoke and unboxed for the int parameter. What
                // happens with an out-of-range index is up to get.
                return m.invoke(userImpl, index);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

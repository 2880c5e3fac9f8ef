/*
 * Calls logback's CyclicBuffer.init(int) on userImpl by reflection, passing n through. The Method
 * is resolved the first time the cache is empty and is stored in static fields. Exceptions,
 * checked or not, leave through rethrow without being declared or wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InitBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    public static void init(Object userImpl, int n) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                    cachedClass = clazz;
                    // Integer.TYPE is the primitive int, so the lookup matches init(int) and not
                    // an init(Integer).
                    m = ReflectUtil.findMethod(clazz, "init", new Class[]{Integer.TYPE}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // init returns void, so invoke yields null and the result is dropped.
                m.invoke(userImpl, n);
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

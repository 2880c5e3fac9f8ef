/*
 * Calls the no-argument disconnectAndClear method of SensePeripheralCacheManager on the given
 * object through reflection. The accessible Method is cached after the first lookup. Any failure,
 * including one raised by disconnectAndClear itself, is thrown on without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DisconnectAndClearBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void disconnectAndClear(Object peripheralCacheManager) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            // First call only: the class and method are resolved and stored, and setAccessible
            // runs before the Method is published in loadedMethod.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager")), "disconnectAndClear", new Class[0], Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(peripheralCacheManager);
                return;
            } catch (InvocationTargetException e) {
                // The wrapper added by invoke is dropped, so the cause itself propagates.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

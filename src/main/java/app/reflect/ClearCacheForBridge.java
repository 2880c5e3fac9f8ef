/*
 * Calls clearCacheFor(String) on an AccessCodeCacheManager instance through reflection. Resolution
 * happens once, and the accessible Method is kept in loadedMethod. Failures from the lookup or the
 * call are rethrown unchecked, with the target's own exception unwrapped first.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ClearCacheForBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void clearCacheFor(Object cacheManager, Object peripheralName) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            // Only the first successful call performs the lookup. If the lookup throws,
            // loadedMethod stays null and the next call tries again.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager")), "clearCacheFor", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Returns right after invoke because the target is void; its null result is
                // ignored.
                method.invoke(cacheManager, peripheralName);
                return;
            } catch (InvocationTargetException e) {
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

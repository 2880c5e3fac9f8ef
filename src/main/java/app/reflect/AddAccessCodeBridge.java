/*
 * Calls addAccessCode(String, AccessCode, int) on an AccessCodeCacheManager instance by
 * reflection. The Method is resolved on the first call, made accessible and cached in static
 * fields, so later calls skip the lookup. Exceptions thrown by the target reach the caller
 * unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddAccessCodeBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void addAccessCode(Object cacheManager, Object path, Object accessCode, int value) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            // Null until one lookup has fully succeeded. setAccessible runs before the field is
            // stored, so a cached method is always already accessible.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager")), "addAccessCode", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode"), Integer.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int is boxed, e.g. 7 to Integer 7, because invoke takes objects; reflection
                // unboxes it again for the int parameter.
                method.invoke(cacheManager, path, accessCode, Integer.valueOf(value));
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
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // escapes as it is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}

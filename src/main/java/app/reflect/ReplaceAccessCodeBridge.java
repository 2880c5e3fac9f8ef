/*
 * Calls replaceAccessCode(String, AccessCode) on an AccessCodeCacheManager instance via
 * reflection. The first call loads both the manager and AccessCode classes, finds the void method,
 * makes it accessible and caches it, and later calls go straight to invoke. Exceptions raised by
 * replaceAccessCode surface unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ReplaceAccessCodeBridge {
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void replaceAccessCode(Object cacheManager, Object deviceName, Object newAccessCode) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            // Skipped once loadedMethod holds a Method. A lookup that throws keeps it null, so the
            // next call retries.
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager")), "replaceAccessCode", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.accesscode.AccessCode")}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // deviceName and newAccessCode are passed in declared order, and invoke checks
                // them against String and AccessCode.
                method.invoke(cacheManager, deviceName, newAccessCode);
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

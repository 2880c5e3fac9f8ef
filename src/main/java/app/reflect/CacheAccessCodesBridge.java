/*
 * Invokes cacheAccessCodesForDevice(String, List, int) on an AccessCodeCacheManager instance by
 * reflection. The first call finds the method, makes it accessible and keeps it in loadedMethod,
 * and later calls reuse it. A missing class becomes NoClassDefFoundError, and an exception thrown
 * by the target is rethrown as itself.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CacheAccessCodesBridge {
    /**
     * Assigned inside the lookup expression, at the same moment the method is first resolved.
     */
    private static Class loadedClass;

    private static Method loadedMethod;

    static
    public void cacheAccessCodesForDevice(Object cacheManager, Object peripheralName, Object accessCodes, int position) {
        try {
            Class cls = loadedClass;
            Method method = loadedMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod((loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager")), "cacheAccessCodesForDevice", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.util.List"), Integer.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    loadedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The int position is boxed for invoke and unboxed again to match the Integer.TYPE
                // parameter; the List goes through as passed.
                method.invoke(cacheManager, peripheralName, accessCodes, Integer.valueOf(position));
                return;
            } catch (InvocationTargetException e) {
                // getCause strips the InvocationTargetException wrapper, so callers catch what
                // cacheAccessCodesForDevice itself threw.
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

/*
 * Invokes the no-argument clear method of the cache manager class on a caller-supplied instance
 * through reflection, resolving the Method on the first call and caching it.
 * clearSensePeripheralCacheManager only forwards to clear, so both entry points share one cached
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CacheManagerClearer {
    /**
     * Set only after the lookup and setAccessible succeed, so a failed first call leaves it null
     * and the next call retries.
     */
    private static Method targetMethod;
    private static Class targetClass;

    public static void clear(Object receiver)
        throws Throwable {
        Class cls = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");
                targetClass = loadedClass;
                Method foundMethod = ReflectUtil.findMethod(loadedClass, "clear", new Class[0], Void.TYPE);
                method = foundMethod;
                foundMethod.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(receiver);
        } catch (InvocationTargetException ite) {
            // Unwraps the exception thrown inside clear, so callers see the original error rather
            // than the reflection wrapper.
            throw ite.getCause();
        } catch (IllegalAccessException re) {
            throw re.getCause();
        }
    }

    public static void clearSensePeripheralCacheManager(Object receiver) throws Throwable {
        clear(receiver);
    }
}

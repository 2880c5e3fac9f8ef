/*
 * Fetches an AccessCodeCacheManager by reflectively calling the no-argument accessCodeCacheManager
 * method declared on that same class. The first call resolves the class and the Method and stores
 * them in two static fields, and later calls only invoke. Exceptions thrown by the target reach
 * the caller as the original throwable, not wrapped.
 */
package app.reflect;

import com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeCacheAccess {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static AccessCodeCacheManager getAccessCodeCacheManager() {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // The null check looks only at the method. cachedClass is written before the method
            // lookup, so if the lookup fails the class stays stored but the method stays null, and
            // the next call retries the whole resolution.
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");

                    method = ReflectUtil.findMethod(clazz, "accessCodeCacheManager", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                final Object[] obj = new Object[0];
                return (AccessCodeCacheManager) method.invoke(clazz, obj);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged whatever its type.
        throw (T) thrown;
    }
}

/*
 * Obtains a SensePeripheralCacheManager by reflectively calling the no-argument
 * sensePeripheralCacheManager method on that class. The class and the Method are resolved on first
 * use and cached in static fields. A second public method just forwards to the first, so both
 * share the same cache.
 */
package app.reflect;

import com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SensePeripheralCacheAccess {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static SensePeripheralCacheManager getSensePeripheralCacheManager() {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = new Class[0];
                    // The return type sought is the declaring class itself, so the lookup is for a
                    // method that returns its own type.
                    final Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.SensePeripheralCacheManager");

                    method = ReflectUtil.findMethod(clazz, "sensePeripheralCacheManager", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                final Object[] obj = new Object[0];
                // An empty argument array matches the empty parameter list. The class object
                // passed as the receiver is ignored by Method.invoke when the target is static.
                return (SensePeripheralCacheManager) method.invoke(clazz, obj);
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
        throw (T) thrown;
    }

    /**
     * Gives the same result as getSensePeripheralCacheManager, including its lazy lookup and its
     * rethrown failures.
     */
    public static SensePeripheralCacheManager accessSensePeripheralCacheManager() {
        return getSensePeripheralCacheManager();
    }
}

/*
 * Calls deleteAllAccessCode(String) on a given AccessCodeCacheManager through reflection. The
 * method is looked up once and kept with its class in static fields for later calls. Nothing is
 * returned, and exceptions from the target reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeCacheDeleter {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static void deleteAllAccessCodes(Object _this, Object deviceId) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is String, so deviceId must be a String or null at run
                    // time. Any other type makes invoke throw IllegalArgumentException, which the
                    // outer catch rethrows as it is.
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class<Void> returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");

                    method = ReflectUtil.findMethod(clazz, "deleteAllAccessCode", paramTypes, returnType);
                    method.setAccessible(true);

                    // This field is stored last, after setAccessible, because a non-null
                    // cachedMethod is what tells later calls that the setup is done.
                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                method.invoke(_this, deviceId);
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
}

/*
 * Returns the Maybe that getAccessCodesForDevice(String) produces on a given
 * AccessCodeCacheManager, reaching the method by reflection. The class and the method are resolved
 * on the first call and held in static fields. Later calls skip the lookup and go straight to
 * invoke.
 */
package app.reflect;

import android.util.Pair;

import com.telmetia.leopard.model.accesscode.AccessCode;

import io.reactivex.Maybe;

import java.util.List;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeQuery {
    private static Class cachedClass;

    private static Method cachedMethod;

    /**
     * Returns the Maybe from getAccessCodesForDevice(String) on _this, an
     * AccessCodeCacheManager; the element type is not checked here.
     */
    public static Maybe<Pair<Integer, List<AccessCode>>> getAccessCodesForDevice(Object _this, Object deviceId) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    final Class[] paramTypes = { FunctionDelegateComparator.classForName("java.lang.String") };
                    final Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Maybe");

                    // cachedClass is set before the method lookup. If that lookup throws, only
                    // cachedMethod stays null, and the next call repeats the resolution.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");

                    method = ReflectUtil.findMethod(clazz, "getAccessCodesForDevice", paramTypes, returnType);
                    method.setAccessible(true);

                    cachedMethod = method;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // The raw Maybe is handed back under the generic signature through an unchecked
                // conversion. A wrong element type would show up as a ClassCastException where a
                // consumer reads the Pair's members, not here.
                return (Maybe) method.invoke(_this, deviceId);
            } catch (final InvocationTargetException ite) {
                // The target's own exception is unwrapped from InvocationTargetException and
                // passed to rethrow unchanged.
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

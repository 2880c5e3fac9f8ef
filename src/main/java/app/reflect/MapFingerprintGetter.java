/*
 * Reads a fingerprint string from a map API request helper instance by calling its no-argument
 * getFingerprint method reflectively. The method is found on the first call and cached in static
 * fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapFingerprintGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String getMapFingerprint(Object target) {
        try {
            Class c = targetClass;
            Method m = targetMethod;
            // A ClassNotFoundException from resolving either name is turned into
            // NoClassDefFoundError, an unchecked error, so the lookup adds nothing to the throws
            // clause.
            if (m == null) {
                try {
                    Class[] mParameterTypes = {
                    };
                    Class mReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.helper.map_helper.MapApiRequestHelper");
                    m = ReflectUtil.findMethod(c, "getFingerprint", mParameterTypes, mReturnType);
                    m.setAccessible(true);
                    targetMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result passes the String cast unchanged and is returned as null.
                return (String)m.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The generic helper rethrows the caught throwable itself, so for example an exception
            // thrown by getFingerprint reaches the caller undeclared and unwrapped.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T)e;
    }
}

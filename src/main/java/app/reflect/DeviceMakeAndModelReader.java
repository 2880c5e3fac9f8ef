/*
 * Returns the String from SystemUtility.getDeviceMakeAndModel(), a no-argument method that is
 * resolved by reflection once and cached in static fields. readDeviceMakeAndModel is a plain alias
 * for the same call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeviceMakeAndModelReader {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Only the first call pays for class resolution and method lookup. Later calls go straight to
     * invoke with the cached Method.
     */
    public static String getDeviceMakeAndModel()  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    m = ReflectUtil.findMethod(c, "getDeviceMakeAndModel", paramClasses, rt);
                    m.setAccessible(true);
                    cachedClass = c;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] nonNullArgs = new Object[]{};
                // The Class object is the receiver, which Method.invoke ignores for a static
                // method. The result is cast to the String type that findMethod was asked for.
                return (String)m.invoke(c, nonNullArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates with no change in behaviour or caching.
     */
    public static String readDeviceMakeAndModel() {
        return getDeviceMakeAndModel();
    }
}

/*
 * Returns the String from SystemUtility.getOsInfo(), a no-argument method resolved by reflection
 * on the first call and cached in static fields afterwards. readOsInfo is an alias that adds
 * nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OsInfoReader {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The first call resolves SystemUtility and getOsInfo. Later calls reuse the cached Class and
     * Method.
     */
    public static String getOsInfo()  {
        try {
            Class c = cachedClass;
            Method m = cachedMethod;
            if (m == null) {
                try {
                    Class<?>[] paramClasses = new Class<?>[]{};
                    Class<?> rt = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                    m = ReflectUtil.findMethod(c, "getOsInfo", paramClasses, rt);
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
                // method. The empty array matches the empty parameter list.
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
    public static String readOsInfo() {
        return getOsInfo();
    }
}

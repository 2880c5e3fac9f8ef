package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static DeepLinkUtility.getQueryParameter(Intent, String)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class DeepLinkQueryParameterReader {

    /**
     * Cached Class object for DeepLinkUtility
     */
    private static Class cachedClass;

    /**
     * Cached Method object for DeepLinkUtility.getQueryParameter(Intent, String)
     */
    private static Method cachedMethod;

    /**
     * @param intent Intent with deep link data
     * @param key Name of the deep link query parameter
     * @return The value returned by getQueryParameter
     */
    public static String getQueryParameter(Object intent, Object key) {
        // The outer catch rethrows every failure unchanged, so exceptions from getQueryParameter
        // reach the caller without wrapping.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // Parameters: Intent, String
                    Class intentClass = FunctionDelegateComparator.classForName("android.content.Intent");
                    Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
                    // The requested return type is String, which the cast on the invoke result
                    // depends on.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    method = ReflectUtil.findMethod(clazz, "getQueryParameter", new Class[]{
                        intentClass, stringClass
                    }, returnType);

                    // Skip Java access checks
                    method.setAccessible(true);

                    // Cache for subsequent calls
                    cachedClass = clazz;
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // Invoke the method, unwrapping the reflective exceptions
            try {
                // key must be a String and intent an Intent, or invoke throws
                // IllegalArgumentException.
                Object[] args = new Object[]{intent, key};
                // The method is static, so the Class receiver is ignored. A null return passes
                // through the cast as null.
                return (String) method.invoke(clazz, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable without wrapping it.
        throw (T) thrown;
    }
}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static DeepLinkUtility.getDeepLinkPath(Intent)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class DeepLinkPathReader {

    /**
     * Cached Class object for DeepLinkUtility
     */
    private static Class cachedClass;

    /**
     * Cached Method object for DeepLinkUtility.getDeepLinkPath(Intent)
     */
    private static Method cachedMethod;

    /**
     * @param intent Intent with deep link data
     * @return The path string returned by getDeepLinkPath
     */
    public static String getDeepLinkPath(Object intent) {
        // Every failure, including one thrown by getDeepLinkPath, is rethrown unchanged by the
        // outer catch.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class intentClass = FunctionDelegateComparator.classForName("android.content.Intent");
                    // The requested return type is String, matching the cast on the invoke result.
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    method = ReflectUtil.findMethod(clazz, "getDeepLinkPath", new Class[]{
                        intentClass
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
                // intent must be an Intent, or invoke throws IllegalArgumentException. A null
                // value is passed through to the target as is.
                Object[] args = new Object[]{intent};
                // The method is static, so the Class receiver is ignored. A null return from the
                // target passes the cast unchanged.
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
        // Throws the argument unchanged; erasure removes the checked declaration.
        throw (T) thrown;
    }
}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static DeepLinkUtility.isValidDeepLink(Intent, String, String)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class DeepLinkValidator {

    /**
     * Cached Class object for DeepLinkUtility
     */
    private static Class cachedClass;

    /**
     * Cached Method object for DeepLinkUtility.isValidDeepLink(Intent, String, String)
     */
    private static Method cachedMethod;

    /**
     * @param intent Intent with deep link data
     * @param hostName Host name string
     * @param pathPrefix Path prefix string
     * @return The result of isValidDeepLink
     */
    public static boolean isValidDeepLink(Object intent, Object hostName, Object pathPrefix) {
        // The outer catch rethrows every failure unchanged, so lookup errors and exceptions from
        // isValidDeepLink reach the caller without wrapping.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // Parameters: Intent, String, String
                    Class intentClass = FunctionDelegateComparator.classForName("android.content.Intent");
                    Class stringClass1 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class stringClass2 = FunctionDelegateComparator.classForName("java.lang.String");
                    // The requested return type is primitive boolean, which the Boolean cast below
                    // depends on.
                    Class booleanClass = boolean.class;

                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    method = ReflectUtil.findMethod(clazz, "isValidDeepLink", new Class[]{
                        intentClass, stringClass1, stringClass2
                    }, booleanClass);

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
                // hostName and pathPrefix are both Strings, so swapping them passes invoke's type
                // checks but swaps their meaning in the target.
                Object[] args = new Object[]{
                    intent, hostName, pathPrefix
                };
                // The method is static, so the Class receiver is ignored. The Boolean result is
                // unboxed on return.
                return (Boolean) method.invoke(clazz, args);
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
        // The erased cast lets any throwable pass without a throws clause.
        throw (T) thrown;
    }
}

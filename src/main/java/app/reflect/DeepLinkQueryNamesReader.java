package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static DeepLinkUtility.getQueryParameterNames(Intent)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class DeepLinkQueryNamesReader {

    /**
     * Cached Class object for DeepLinkUtility
     */
    private static Class cachedClass;

    /**
     * Cached Method object for DeepLinkUtility.getQueryParameterNames(Intent)
     */
    private static Method cachedMethod;

    /**
     * @param intent Intent with deep link data
     * @return The Set returned by getQueryParameterNames
     */
    public static java.util.Set<String> getQueryParameterNames(Object intent) {
        // The outer catch rethrows every failure unchanged, so callers see the target's own
        // exception type.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class intentClass = FunctionDelegateComparator.classForName("android.content.Intent");
                    // The return type is the raw java.util.Set, so element types are unchecked for
                    // callers of this wrapper.
                    Class returnType = FunctionDelegateComparator.classForName("java.util.Set");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DeepLinkUtility");
                    method = ReflectUtil.findMethod(clazz, "getQueryParameterNames", new Class[]{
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
                // intent must be an Intent, or invoke throws IllegalArgumentException.
                Object[] args = new Object[]{intent};
                // The method is static, so the Class receiver is ignored. The Set comes back as
                // the target returned it, and a null result passes through.
                return (java.util.Set<String>) method.invoke(clazz, args);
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
        // Throws the argument as is; the cast is erased.
        throw (T) thrown;
    }
}

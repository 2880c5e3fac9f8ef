package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static VersionCheckUtil.hasReachedOverMaximumDeniedCount(Context, int)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class VersionCheckDeniedCountChecker {

    /**
     * Cached Class object for VersionCheckUtil
     */
    private static Class cachedClass;

    /**
     * Cached Method object for VersionCheckUtil.hasReachedOverMaximumDeniedCount(Context, int)
     */
    private static Method cachedMethod;

    /**
     * @param context Android Context
     * @param maxDeniedCount Maximum denied count
     * @return The result of hasReachedOverMaximumDeniedCount
     */
    public static boolean hasReachedOverMaximumDeniedCount(Object context, int maxDeniedCount) {
        // The outer catch rethrows every failure unchanged, so an exception inside
        // hasReachedOverMaximumDeniedCount reaches the caller with its own type.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // Parameters: Context, int
                    Class contextClass = FunctionDelegateComparator.classForName("android.content.Context");
                    // The parameter is primitive int; the args array below supplies a boxed
                    // Integer, which invoke unboxes.
                    Class intClass = int.class;
                    Class returnType = boolean.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionCheckUtil");
                    method = ReflectUtil.findMethod(clazz, "hasReachedOverMaximumDeniedCount", new Class[]{
                        contextClass, intClass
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
                // maxDeniedCount is boxed to Integer. The order must match the Context, int
                // parameter list, or invoke throws IllegalArgumentException.
                Object[] args = new Object[]{context, maxDeniedCount};
                // The method is static, so the receiver is ignored. The boolean result arrives
                // boxed as Boolean and is unboxed on return.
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
        // The erased cast throws the argument unchanged without a checked declaration.
        throw (T) thrown;
    }
}

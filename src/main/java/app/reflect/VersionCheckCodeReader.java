package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static VersionCheckUtil.getCurrentVersionCode(Context)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class VersionCheckCodeReader {

    /**
     * Cached Class object for VersionCheckUtil
     */
    private static Class cachedClass;

    /**
     * Cached Method object for VersionCheckUtil.getCurrentVersionCode(Context)
     */
    private static Method cachedMethod;

    /**
     * @param context Android Context
     * @return The version code returned by getCurrentVersionCode
     */
    public static long getCurrentVersionCode(Object context) {
        // The outer catch rethrows every failure unchanged, including NoClassDefFoundError when
        // VersionCheckUtil is absent.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    Class contextClass = FunctionDelegateComparator.classForName("android.content.Context");
                    // The requested return type is primitive long, which is why invoke's result
                    // can be cast to Long below.
                    Class returnType = long.class;
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.version_check.VersionCheckUtil");
                    method = ReflectUtil.findMethod(clazz, "getCurrentVersionCode", new Class[]{contextClass}, returnType);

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
                Object[] args = new Object[]{context};
                // The method is static, so the Class passed as the receiver is ignored. invoke
                // boxes the long result, and the cast and unboxing restore it.
                return (Long) method.invoke(clazz, args);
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

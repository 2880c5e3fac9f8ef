package app.reflect;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection wrapper for the static IntentUtilsKt.putLongSafelyFromIntent(Bundle, Intent, String, long)
 *
 * The Class and Method objects are looked up once and cached in static fields.
 */
public class IntentLongExtractor {

    /**
     * Cached Class object for IntentUtilsKt
     */
    private static Class cachedClass;

    /**
     * Cached Method object for IntentUtilsKt.putLongSafelyFromIntent(Bundle, Intent, String, long)
     */
    private static Method cachedMethod;

    /**
     * @param bundle Bundle passed as the first argument
     * @param intent Intent passed as the second argument
     * @param key String key passed as the third argument
     * @param defaultValue Long value passed as the last argument
     * @return The Bundle returned by putLongSafelyFromIntent
     */
    public static Bundle putLongSafelyFromIntent(Object bundle, Object intent, Object key, long defaultValue) throws NoSuchMethodException {
        // Every failure is rethrown unchanged by the outer catch, whatever its type, including
        // ones from putLongSafelyFromIntent itself.
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;

            // Lazy load Class and Method objects on first invocation
            if (method == null) {
                try {
                    // Parameters: Bundle, Intent, String key, long defaultValue
                    Class bundleClass = FunctionDelegateComparator.classForName("android.os.Bundle");
                    Class intentClass = FunctionDelegateComparator.classForName("android.content.Intent");
                    Class stringClass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class longClass = long.class;
                    // The declared return type is Bundle, and the cast on the invoke result relies
                    // on it.
                    Class returnType = FunctionDelegateComparator.classForName("android.os.Bundle");

                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.IntentUtilsKt");
                    method = ReflectUtil.findMethod(clazz, "putLongSafelyFromIntent", new Class[]{
                        bundleClass, intentClass, stringClass, longClass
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
                // defaultValue is boxed to Long and unboxed by invoke for the long parameter.
                // bundle, intent and key must be a Bundle, an Intent and a String, or invoke
                // throws IllegalArgumentException.
                Object[] args = new Object[]{
                    bundle, intent, key, defaultValue
                };
                // The method is static, so the Class object given as the receiver is ignored.
                return (Bundle) method.invoke(clazz, args);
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
        // Throws the argument as is; erasure removes the need to declare it.
        throw (T) thrown;
    }

    public static Bundle getLongSafelyFromIntent(Object bundle, Object intent, Object key, long defaultValue) throws NoSuchMethodException {
        return putLongSafelyFromIntent(bundle, intent, key, defaultValue);
    }
}

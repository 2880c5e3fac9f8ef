/*
 * Reads a Parcelable from a Bundle by calling getParcelableByVersion on the app's Bundle extension
 * class through reflection, passing the bundle, the key and the expected class. The Method is
 * resolved on first use and kept in a static field. read and readParcelable forward the same
 * arguments to readParcelableFromBundle, so all three behave the same. Errors from the lookup or
 * the call leave unchanged through rethrow.
 */
package app.reflect;

import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BundleParcelableReader {
    private static Class targetClass;
    private static Method targetMethod;
    
    /**
     * Because of erasure, the result is cast to T without a run-time check. A value of the wrong
     * class only fails with ClassCastException where the caller uses it as T.
     */
    public static <T extends Parcelable> T readParcelableFromBundle(Object bundleObject, Object key, Class<T> valueClass) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.BundleExtensionKt");
                    // The parameter types Bundle, String and Class and the Parcelable return type
                    // select this overload; IntentParcelableReader looks up a method of the same
                    // name that takes an Intent.
                    method = ReflectUtil.findMethod(targetClass, "getParcelableByVersion", new Class[]{FunctionDelegateComparator.classForName("android.os.Bundle"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class")}, FunctionDelegateComparator.classForName("android.os.Parcelable"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver when the method is static. key must be a String, otherwise invoke
                // throws IllegalArgumentException.
                return ((T) method.invoke(targetClass, bundleObject, key, valueClass));
            } catch (InvocationTargetException e) {
                // Unwraps the wrapper so the caller sees the exception from
                // getParcelableByVersion.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged; rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Same arguments and same result as readParcelableFromBundle.
     */
    public static <T extends Parcelable> T read(Object bundleObject, Object key, Class<T> valueClass) {
        return readParcelableFromBundle(bundleObject, key, valueClass);
    }

    /**
     * Another alias that returns exactly what readParcelableFromBundle returns.
     */
    public static <T extends Parcelable> T readParcelable(Object bundleObject, Object key, Class<T> valueClass) {
        return readParcelableFromBundle(bundleObject, key, valueClass);
    }
}

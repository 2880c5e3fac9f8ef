/*
 * Reads an ArrayList from a Bundle by calling getParcelableArrayListByVersion in BundleExtensionKt
 * through reflection. The Method is resolved once against a Bundle, String and Class signature and
 * then cached. readParcelableArrayList puts a generic type on top of the raw result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BundleParcelableListBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static ArrayList getParcelableArrayList(Object bundle, Object key, Object itemClass) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The Bundle is the first declared parameter, so the bundle travels as an
                    // argument rather than as the receiver.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.os.Bundle"),
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.Class")};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.ArrayList");
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.BundleExtensionKt");
                    method = ReflectUtil.findMethod(cachedClass, "getParcelableArrayListByVersion", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = {bundle, key, itemClass};
                // cachedClass fills the receiver slot, which Method.invoke ignores when the method
                // is static. The explicit Object array is spread as the three arguments.
                return (ArrayList) method.invoke(cachedClass, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The raw ArrayList is returned unchecked as ArrayList<T>. Elements are not checked against
     * itemClass here, so a mismatch shows up only when an element is read as T.
     */
    public static <T> ArrayList<T> readParcelableArrayList(Object bundle, Object key, Class<T> itemClass) {
        return getParcelableArrayList(bundle, key, itemClass);
    }
}

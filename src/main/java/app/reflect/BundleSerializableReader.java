/*
 * Reads a Serializable from a Bundle by calling getSerializableByVersion on the app's Bundle
 * extension class through reflection. The Method is found on the first call and cached in a static
 * field for later calls. The result is cast to the caller's type, and errors are rethrown
 * unchanged without a throws clause.
 */
package app.reflect;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BundleSerializableReader {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a failed lookup is retried on the next call.
     */
    private static Method targetMethod;
    
    /**
     * Erasure means the cast to T is not checked here. A mismatched value only throws
     * ClassCastException where the caller uses it.
     */
    public static <T extends Serializable> T readSerializableFromBundle(Object sourceObject, Object key, Class<T> valueClass) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.BundleExtensionKt");
                    // The parameter types Bundle, String and Class and the Serializable return
                    // type pin the overload.
                    method = ReflectUtil.findMethod(targetClass, "getSerializableByVersion", new Class[]{FunctionDelegateComparator.classForName("android.os.Bundle"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class")}, FunctionDelegateComparator.classForName("java.io.Serializable"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // The Class object is the receiver, which Method.invoke ignores for a static
                // method. sourceObject must be a Bundle and key a String, otherwise invoke throws
                // IllegalArgumentException.
                return ((T) method.invoke(targetClass, sourceObject, key, valueClass));
            } catch (InvocationTargetException e) {
                // Unwraps so the exception from getSerializableByVersion reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable as it is.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

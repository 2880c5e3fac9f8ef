/*
 * Reads a Parcelable extra from an Intent by calling the Intent overload of getParcelableByVersion
 * on the app's Bundle extension class through reflection. The Method is resolved on first use and
 * kept in a static field. The result is cast to the caller's type, and errors leave unchanged
 * through rethrow.
 */
package app.reflect;

import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntentParcelableReader {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a lookup that throws is retried on the next call.
     */
    private static Method targetMethod;
    
    /**
     * The cast to T is erased and unchecked here. A value of another class only fails with
     * ClassCastException where the caller uses it as T.
     */
    public static <T extends Parcelable> T readParcelableFromIntent(Object intentObject, Object key, Class<T> valueClass) {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.BundleExtensionKt");
                    // The Intent parameter type, not Bundle, selects a different overload from the
                    // one BundleParcelableReader uses, even though the method name is the same.
                    method = ReflectUtil.findMethod(targetClass, "getParcelableByVersion", new Class[]{FunctionDelegateComparator.classForName("android.content.Intent"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Class")}, FunctionDelegateComparator.classForName("android.os.Parcelable"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // The Class object is passed as the receiver, and Method.invoke ignores it for a
                // static method. intentObject must be an Intent and key a String, otherwise invoke
                // throws IllegalArgumentException.
                return ((T) method.invoke(targetClass, intentObject, key, valueClass));
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees the exception from getParcelableByVersion.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

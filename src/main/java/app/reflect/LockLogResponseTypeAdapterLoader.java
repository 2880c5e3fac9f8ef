/*
 * Returns a Gson TypeAdapter for lock log command responses by calling typeAdapter(Gson) on that
 * response class through reflection. The first call resolves the class, the Gson and TypeAdapter
 * types, and the Method, then caches the accessible Method. The raw TypeAdapter is returned with
 * no generic type. Failures reach the caller undeclared through sneakyThrow.
 */
package app.reflect;

import com.google.gson.TypeAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockLogResponseTypeAdapterLoader {
    private static Class targetClass;
    /**
     * Null until the first lookup succeeds. A failed lookup leaves it null for a retry.
     */
    private static Method cachedMethod;

    public static TypeAdapter lockLogTypeAdapter(Object gson) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The single parameter must be a Gson instance. Another type makes invoke
                    // throw IllegalArgumentException.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("com.google.gson.Gson")};
                    Class returnType = FunctionDelegateComparator.classForName("com.google.gson.TypeAdapter");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.remote.LockLogCommandResponse");
                    method = ReflectUtil.findMethod(
                            targetClass, "typeAdapter", paramTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object is the receiver, which invoke ignores for a static method. The
                // Gson argument goes in as the one parameter.
                return (TypeAdapter) method.invoke(targetClass, new Object[]{gson});
            } catch (InvocationTargetException e) {
                // The factory's own exception is rethrown as itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Lookup errors, including NoClassDefFoundError, also leave here without a throws
            // clause.
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}

/*
 * Returns a Gson TypeAdapter for RelatedDevice by reflectively calling
 * RelatedDevice.typeAdapter(Gson). The first call resolves the class, the Gson and TypeAdapter
 * types, and the Method, then caches the accessible Method for later calls. The adapter is
 * returned as a raw TypeAdapter. Failures leave through sneakyThrow undeclared.
 */
package app.reflect;

import com.google.gson.TypeAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RelatedDeviceTypeAdapterLoader {
    private static Class targetClass;
    /**
     * Stays null while lookup keeps failing. A successful lookup is never repeated.
     */
    private static Method cachedMethod;

    public static TypeAdapter relatedDeviceTypeAdapter(Object gson) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The one parameter must be a Gson instance when invoke runs, or reflection
                    // throws IllegalArgumentException.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("com.google.gson.Gson")};
                    Class returnType = FunctionDelegateComparator.classForName("com.google.gson.TypeAdapter");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.RelatedDevice");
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
                // Receiver is the class object, which invoke ignores for a static method. The Gson
                // argument fills the single parameter.
                return (TypeAdapter) method.invoke(targetClass, new Object[]{gson});
            } catch (InvocationTargetException e) {
                // The factory's own exception reaches the caller rather than the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // This also covers lookup errors such as NoSuchMethodException and
            // NoClassDefFoundError.
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}

/*
 * Calls ordinal() on a CompressionMode object through reflection and returns the int it gives.
 * Class and Method are resolved by name on the first call, made accessible and cached statically;
 * later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to ordinal() on CompressionMode, which returns an int.
 */
public class OrdinalReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static int ordinal(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        // A null cache means no lookup has succeeded yet; failures leave it null so a later call
        // retries.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                // int.class is the primitive return type passed to findMethod.
                Class resultType = int.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.CompressionMode");
                method = ReflectUtil.findMethod(clazz, "ordinal", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // invoke boxes the result and the cast unboxes it; an Integer holding 2 comes back as
            // 2. instance must be a CompressionMode, or invoke throws IllegalArgumentException.
            return (int) method.invoke(instance);
        } catch (InvocationTargetException invocationTarget) {
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

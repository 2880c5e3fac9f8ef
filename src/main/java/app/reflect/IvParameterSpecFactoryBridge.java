/*
 * Resolves createIvParameterSpec() on IvParameterSpecFactory once, caches the Method statically,
 * and invokes it on the given factory to return an IvParameterSpec. There is no sneakyThrow here,
 * so both entry points declare throws Throwable and callers must catch or declare it.
 * create(Object) is an alias that shares the cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.spec.IvParameterSpec;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls IvParameterSpecFactory.createIvParameterSpec() on the given factory.
public class IvParameterSpecFactoryBridge {
    private static Class targetClass;
    /**
     * Null until a lookup has fully succeeded, so a failed lookup is retried on the next call.
     */
    private static Method method;

    public static IvParameterSpec getIvParameterSpec(final Object o) throws Throwable {
        final Class cachedClass = IvParameterSpecFactoryBridge.targetClass;
        Method cachedMethod = IvParameterSpecFactoryBridge.method;
        if (cachedMethod == null) {
            try {
                IvParameterSpecFactoryBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.IvParameterSpecFactory");
                cachedMethod = ReflectUtil.findMethod(IvParameterSpecFactoryBridge.targetClass, "createIvParameterSpec", new Class[0], FunctionDelegateComparator.classForName("javax.crypto.spec.IvParameterSpec"));
                cachedMethod.setAccessible(true);
                // Assigned after setAccessible, so any cached method can be invoked directly.
                IvParameterSpecFactoryBridge.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                // A missing class becomes NoClassDefFoundError rather than a checked
                // ClassNotFoundException.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // o must be an instance of the factory class, or invoke throws
            // IllegalArgumentException directly to the caller.
            return (IvParameterSpec)cachedMethod.invoke(o);
        }
        catch (InvocationTargetException ex) {
            // The callee's own exception is thrown as is, which the throws Throwable clause
            // allows.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static IvParameterSpec create(Object o) throws Throwable {
        return getIvParameterSpec(o);
    }
}

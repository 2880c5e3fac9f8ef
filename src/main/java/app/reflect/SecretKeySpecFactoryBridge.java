/*
 * Finds createSecretKeySpec() on SecretKeySpecFactory by reflection the first time, keeps the
 * Method in a static field, and invokes it on the given factory to return a SecretKeySpec. Without
 * sneakyThrow, both this method and the create alias declare throws Throwable, so callers must
 * handle every failure themselves.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.spec.SecretKeySpec;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls SecretKeySpecFactory.createSecretKeySpec() on the given factory.
public class SecretKeySpecFactoryBridge {
    private static Class targetClass;
    /**
     * Null until the first successful lookup; a thrown lookup leaves it null for a retry.
     */
    private static Method method;

    public static SecretKeySpec getSecretKeySpec(final Object o) throws Throwable {
        final Class cachedClass = SecretKeySpecFactoryBridge.targetClass;
        Method cachedMethod = SecretKeySpecFactoryBridge.method;
        if (cachedMethod == null) {
            try {
                SecretKeySpecFactoryBridge.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.SecretKeySpecFactory");
                cachedMethod = ReflectUtil.findMethod(SecretKeySpecFactoryBridge.targetClass, "createSecretKeySpec", new Class[0], FunctionDelegateComparator.classForName("javax.crypto.spec.SecretKeySpec"));
                cachedMethod.setAccessible(true);
                // Stored only after setAccessible, so the cache always holds an invocable method.
                SecretKeySpecFactoryBridge.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                // Turns the checked ClassNotFoundException into an Error.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // The result is cast to SecretKeySpec; a non-factory receiver makes invoke throw
            // IllegalArgumentException.
            return (SecretKeySpec)cachedMethod.invoke(o);
        }
        catch (InvocationTargetException ex) {
            // Callers receive the exception that createSecretKeySpec threw, not the reflection
            // wrapper.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static SecretKeySpec create(Object o) throws Throwable {
        return getSecretKeySpec(o);
    }
}

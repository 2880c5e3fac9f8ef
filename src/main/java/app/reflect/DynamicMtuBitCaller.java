package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective utility for invoking a dynamic MTU–related method on a target object
 * ({@code v0Pjo3#extractDynamicMtuBit(byte)}).
 *
 * <p>
 *     The method resolution is performed lazily on the first call and cached for subsequent
 *     invocations. Reflection access is enabled by setting the method's accessibility flag,
 *     allowing invocation even if the method is not public. The resolved class and method are
 *     cached in static fields.
 * </p>
 *
 * <p>
 *     This helper forwards a single {@code byte} parameter to the target object and returns
 *     the {@code byte} result.
 * </p>
 */
public class DynamicMtuBitCaller {

    // Cached reference to the target class
    private static Class targetClass;

    // Cached reference to the resolved target method
    private static Method targetMethod;

    /**
     * Calls {@code v0Pjo3#extractDynamicMtuBit(byte)} on the provided target object.
     *
     * @param target the {@code v0Pjo3} instance on which the method should be invoked
     * @param data   the byte value to pass to the target's method
     * @return      the byte result returned by the invoked method
     * @throws      Throwable if reflective resolution or invocation fails
     */
    public static byte getDynamicMtuBit(Object target, byte data) throws Throwable {
        // Local references to the cached handles
        Class classRef = targetClass;
        // Only the method cache is checked. A failed findMethod leaves it null while the class
        // field is already set, so the next call resolves again.
        Method methodRef = targetMethod;

        // Lazy, one-time resolution and caching of the class and method
        if (methodRef == null) {

            // No lock: concurrent first calls may each resolve and store, and the last write wins.
            // The method is stored only after setAccessible.
            try {
                // Resolve the target class and cache it
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                // Find method signature: extractDynamicMtuBit(byte) returns byte
                methodRef = ReflectUtil.findMethod(classRef, "extractDynamicMtuBit", new Class[]{byte.class}, byte.class);

                // Enable access to non-public methods when necessary
                methodRef.setAccessible(true);

                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Re-surface resolution issues as linkage errors
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // data is boxed to Byte for the varargs call and unboxed by invoke to the byte parameter.
        // The (byte) cast unboxes the returned Byte. A null or wrong-type target makes invoke
        // throw, and that is not caught here.
        try {
            // Invoke the cached method on the given target with the provided byte parameter
            return (byte) methodRef.invoke(target, data);
        } catch (InvocationTargetException e) {
            // Unwrap and rethrow the original exception thrown by the invoked method
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}

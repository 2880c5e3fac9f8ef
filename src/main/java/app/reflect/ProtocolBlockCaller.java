package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p> Reflective utility that obtains a protocol block from a given instance by invoking
 * the library’s protocol logic ({@code v0Pjo3#getProtocolBlock(xpsPG7)}).
 * </p>
 *
 * <p>
 *     The fully qualified class name is resolved dynamically at runtime, cached for subsequent
 *     calls, and a {@link java.lang.reflect.Method} handle is stored and reused. Access checks are
 *     relaxed with {@link java.lang.reflect.Method#setAccessible(boolean)} to allow invocation of
 *     non-public members when necessary.
 * </p>
 *
 * <p>
 *     Missing classes are surfaced as {@code NoClassDefFoundError}; exceptions thrown by the target
 *     method are rethrown as they are.
 * </p>
 */
public class ProtocolBlockCaller {

    // Cached reflective handles
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Invokes the library’s {@code v0Pjo3#getProtocolBlock(xpsPG7)} using reflection,
     * passing through the provided arguments and returning the resulting byte block.
     *
     * <p>
     * The reflected class and method are resolved lazily on the first call, then cached
     * for later reuse. The method handle is made accessible to support non-public members.
     * Failures of the target method are propagated as the original target cause.
     * </p>
     *
     * @param instance       The {@code v0Pjo3} instance on which the protocol routine is invoked.
     * @param protocolBlock  The {@code xpsPG7} argument passed to the target method.
     * @return               The resulting protocol block returned by the target method.
     * @throws Throwable     If the underlying reflective invocation or class/method resolution fails.
     */
    public static byte[] readProtocolBlock(Object instance, Object protocolBlock) throws Throwable {

        // Local snapshots of cached reflection handles
        Class classRef = targetClass;
        // Only the method cache decides whether lookup runs. The class is written first, so if
        // findMethod fails, the method cache stays null and the next call repeats both steps.
        Method methodRef = targetMethod;

        // One-time resolution of the class and method if they have not been initialized yet
        if (methodRef == null) {
            // No lock is taken: concurrent first calls may each resolve and store the handles,
            // with the last write winning. This class keeps its own cache of v0Pjo3, separate from
            // the other callers that resolve the same class.
            try {
                // Resolve the declaring class that implements the protocol-handling logic
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");

                // Resolve the method accepting one parameter:
                // a xpsPG7 and returning a byte array
                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getProtocolBlock",
                        new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.hlzAr4.xpsPG7")},
                        FunctionDelegateComparator.classForName("[B")
                );

                // Enable access to non-public methods when necessary
                methodRef.setAccessible(true);

                // Stored only after setAccessible, so a handle found in the cache has already been
                // made accessible.
                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Surface an Error to reflect a classloader inconsistency
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // instance is the receiver. protocolBlock must be an xpsPG7 or null; any other type makes
        // invoke throw IllegalArgumentException, which is not caught here. The returned array, or
        // null, is passed back unchanged.
        try {
            // Invoke the cached method on the provided instance with the supplied argument
            return (byte[]) methodRef.invoke(instance, protocolBlock);
        } catch (InvocationTargetException e) {
            // Rethrow the original exception thrown by the target method
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}

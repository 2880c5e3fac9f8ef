package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective bridge that converts text to a byte array through the library’s
 *     string-to-bytes utility ({@code tHVl72#stringToBytes(String)}).
 * </p>
 *
 * <p>
 *      The target class and static method are resolved at runtime. The {@link Class} and
 *      {@link Method} handles are cached, and accessibility is set on the method to permit
 *      invocation even when it is not public.
 * </p>
 *
 * @see ByteToStringCaller
 */
public class StringBytesCaller {

    // Cached reflection handles reused on repeated calls
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Converts the supplied {@code String} into a {@code byte[]} by invoking the
     * library’s conversion function via reflection. Any failure is rethrown without being
     * declared.
     *
     * @param data the Object to be converted to a byte array
     * @return the byte array produced by {@code stringToBytes}
     * @see ByteToStringCaller
     */
    public static byte[] encodeString(Object data) {
        // The outer catch takes every Throwable, including the NoClassDefFoundError below, and
        // rethrows it unchanged without declaring it.
        try {

            // Local snapshots of the cached handles
            Class classRef = targetClass;
            Method methodRef = targetMethod;

            // Lazy, one-time resolution of the target class and method
            if (methodRef == null) {
                // The class is stored before the method lookup. If findMethod fails, targetMethod
                // stays null and the next call retries. "[B" is the Class.forName name of byte[].
                try {
                    // Resolve the declaring class and cache it
                    classRef = targetClass = FunctionDelegateComparator.classForName("com.telmetia.core.operations.support.HexConverter");

                    // Resolve the static method stringToBytes(String) with proper return type
                    methodRef = ReflectUtil.findMethod(
                            classRef,
                            "stringToBytes",
                            new Class[]{FunctionDelegateComparator.classForName("java.lang.String")},
                            FunctionDelegateComparator.classForName("[B")
                    );

                    // Allow access to non-public methods when necessary
                    methodRef.setAccessible(true);

                    targetMethod = methodRef;
                } catch (ClassNotFoundException e) {
                    // Surface as a linkage error
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // data is typed Object. A non-String value makes invoke throw
            // IllegalArgumentException; the handlers below do not catch it, and it reaches the
            // caller through sneakyThrow. A null data is passed as a null String argument.
            try {
                // Invoke the cached static method with the provided input and cast to byte[]
                return (byte[]) methodRef.invoke(classRef, data);
            } catch (InvocationTargetException e) {
                // Rethrow the original exception from the invoked method
                throw e.getCause();
            } catch (IllegalAccessException e) {
                // Surface the underlying cause
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets this be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without the method having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so checked exceptions pass undeclared. Erasure keeps
        // the cast from failing.
        throw (T) thrown;
    }

}

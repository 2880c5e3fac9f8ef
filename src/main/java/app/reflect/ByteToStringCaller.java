package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective bridge for converting a single byte into its textual representation through
 *     the library’s byte-to-string utility ({@code tHVl72#byteToString(byte)}).
 * </p>
 *
 * <p>
 *      The host class and method are resolved dynamically at runtime. The resolved
 *      {@link Class} and {@link Method} are cached. Accessibility is set on the method to allow
 *      invocation even if it is not public.
 * </p>
 *
 * @see StringBytesCaller
 */
public class ByteToStringCaller {

    // Cached reflection handles reused after first invocation
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Converts the given {@code byte} into its string representation by invoking the
     * library’s conversion function via reflection. Any failure is rethrown without being
     * declared.
     *
     * @param data the raw byte value to be converted
     * @return textual representation produced by {@code byteToString}
     * @see StringBytesCaller
     */
    public static String toStringFromByte(byte data) {
        // The outer catch takes every Throwable, including the NoClassDefFoundError raised below,
        // and rethrows it unchanged without a throws clause.
        try {

            // Local snapshots of the cached handles
            Class classRef = targetClass;
            Method methodRef = targetMethod;

            // Perform one-time method/class resolution and cache it
            if (methodRef == null) {
                try {
                    // The class is stored before the method lookup, so if findMethod fails,
                    // targetMethod stays null and the next call repeats both steps.
                    classRef = targetClass = FunctionDelegateComparator.classForName("com.telmetia.core.operations.support.HexConverter");

                    // Resolve the method byteToString(byte) with explicit parameter and return types
                    methodRef = ReflectUtil.findMethod(
                            classRef,
                            "byteToString",
                            new Class[]{byte.class},
                            FunctionDelegateComparator.classForName("java.lang.String")
                    );

                    // Allow access to non-public members if needed
                    methodRef.setAccessible(true);

                    targetMethod = methodRef;
                } catch (ClassNotFoundException e) {
                    // Propagate as a linkage error
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            // data is boxed to Byte for the varargs call, and invoke unboxes it to the byte
            // parameter. classRef is passed as the receiver; Method.invoke ignores the receiver
            // when the method is static.
            try {
                // Invoke the static method with the provided byte and return the resulting String
                return (String) methodRef.invoke(classRef, data);
            } catch (InvocationTargetException e) {
                // Unwrap to surface the root cause thrown by the invoked method
                throw e.getCause();
            } catch (IllegalAccessException e) {
                // Surface the underlying cause
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw, so the compiler sees the method end here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without the method having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception leaves
        // without being declared. Erasure makes this cast unchecked, so it cannot fail at runtime.
        throw (T) thrown;
    }
}

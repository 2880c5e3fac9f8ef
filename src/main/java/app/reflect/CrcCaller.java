package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Utility that invokes the library’s CRC computation through reflection
 * ({@code x9R083#crc(byte[])}).
 *
 * <p>
 *     The target class and method are resolved dynamically at first invocation and cached
 *     in static fields. The reflective {@link java.lang.reflect.Method} is explicitly set to
 *     accessible, allowing invocation even when it is package-private or otherwise restricted.
 * </p>
 *
 * <p>
 *     Missing classes during resolution are surfaced as a {@code NoClassDefFoundError}; any
 *     failure is rethrown without being declared.
 * </p>
 *
 */
public class CrcCaller {

    // Cached reflected class handle for x9R083
    private static Class targetClass;

    // Cached reflected method handle for crc(byte[]) → int; made accessible during init
    private static Method targetMethod;

    public static int computeCrc(byte[] bytes) {
        try {
            // Local references to the cached handles
            Class classRef = targetClass;
            // Only a non-null method cache skips resolution. The class is written first, so a
            // failed findMethod causes a full retry on the next call.
            Method methodRef = targetMethod;

            // Lazy, one-time resolution of the class and method via reflection
            if (methodRef == null) {

                try {
                    classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.ge5fS9.x9R083");

                    // "[B" is the Class.forName name of byte[], so the lookup matches crc(byte[])
                    // returning int.
                    methodRef = ReflectUtil.findMethod(classRef, "crc", new Class[]{FunctionDelegateComparator.classForName("[B")}, int.class);

                    methodRef.setAccessible(true);

                    targetMethod = methodRef;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The explicit Object[] keeps bytes as the single argument, so a null array
                // reaches crc as a null argument. The result unboxes from Integer to int.
                return (int) methodRef.invoke(classRef, new Object[]{bytes});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Every failure, including NoClassDefFoundError and exceptions from crc, is rethrown
            // unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without the method having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective provider for obtaining the block size from the library’s data extraction
 *     component ({@code uAxkE5#getBlockSize()}), by invoking the method dynamically.
 * </p>
 *
 * <p>
 *      The target class and method are resolved lazily at runtime and cached. Accessibility
 *      is enabled on the method so that non-public members can be invoked when necessary.
 * </p>
 *
 * <p>
 * The routine expects an {@code uAxkE5} instance and returns the integer block size it
 * reports. Any failure is rethrown without being declared.
 * </p>
 */
public class BlockSizeCaller {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * data is the receiver of getBlockSize(), not an argument to it. A null or wrong-type receiver
     * makes invoke throw, and that exception is passed on undeclared.
     */
    public static int blockSize(Object data) {
        try {

            Class classRef = targetClass;
            Method methodRef = targetMethod;


            // Resolution runs while the method cache is null. A failed findMethod leaves it null,
            // so the next call retries.
            if (methodRef == null) {
                try {
                    classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.ge5fS9.uAxkE5");

                    methodRef = ReflectUtil.findMethod(classRef, "getBlockSize", new Class[]{}, int.class);

                    methodRef.setAccessible(true);

                    targetMethod = methodRef;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }


            try {
                // The (int) cast on the Object result unboxes the Integer that invoke returns for
                // an int-returning method.
                return (int) methodRef.invoke(data);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // All failures leave unchanged through sneakyThrow, with no throws clause needed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without the method having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

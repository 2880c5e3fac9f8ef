package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective caller for {@code vDGyd5.init(InputStream)}.
 *
 * <p>The target class and method are located at runtime. Reflection access is explicitly enabled
 * for the method, and class/method lookups are cached for subsequent calls.
 */
public class StreamInitCaller {

    // Cached target class vDGyd5; initialized on first invocation
    private static Class targetClass;

    // Cached target method vDGyd5.init(InputStream); initialized on first invocation
    private static Method targetMethod;

    /**
     * Invokes {@code vDGyd5.init(inputStream)} via reflection.
     *
     * @param target        the receiver instance of {@code vDGyd5}
     * @param inputStream   the {@code InputStream} to provide to the target's {@code init} method
     * @throws Throwable    rethrows the exception thrown by the target method
     * @throws NoClassDefFoundError if a required class cannot be located at runtime
     */
    public static void initStream(Object target, Object inputStream) throws Throwable {
        // Local references to cached members
        Class classRef = targetClass;
        // Only the method cache decides whether lookup runs. The class field is written first, so
        // if findMethod fails, the method cache stays null and the next call repeats the whole
        // resolution.
        Method methodRef = targetMethod;

        // Lazy initialization and resolution of target class/method
        if (methodRef == null) {
            // No lock is held, so concurrent first calls may each resolve and store the handles;
            // the last write wins.
            try {
                // Write-back to static cache for reuse in subsequent calls
                classRef = targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.vDGyd5");
                methodRef = ReflectUtil.findMethod(classRef, "init", new Class[]{FunctionDelegateComparator.classForName("java.io.InputStream")}, void.class);

                // Ensure the method is accessible even if non-public
                methodRef.setAccessible(true);

                // Store in static cache for future invocations
                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Surface as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // Perform invocation with conversion of reflective wrappers to the underlying cause
        try {
            // inputStream is passed as it is. A value that is not an InputStream makes invoke
            // throw IllegalArgumentException, which is not caught here.
            methodRef.invoke(target, inputStream);
        } catch (InvocationTargetException e) {
            // Unwrap the target's exception
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}

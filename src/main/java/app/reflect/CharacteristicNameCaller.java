package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * <p>
 *     Reflective accessor for resolving the name of a characteristic
 *     ({@code s8htU8#getName()}).
 * </p>
 *
 * <p>
 *      The target class and method are resolved lazily at runtime. The {@link Class} and
 *      {@link Method} references are cached, and reflection access is explicitly enabled to allow
 *      invocation of non-public members when required.
 * </p>
 */
public class CharacteristicNameCaller {

    // Cached reflection handles reused after first invocation
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Returns getName() of target cast to String, so a null name comes back as null.
     */
    public static String getCharacteristicName(Object target) throws Throwable {

        // Local snapshots of the cached handles
        Class classRef = targetClass;
        // Only the method cache is checked. If findMethod fails, that cache stays null and the
        // next call repeats the whole lookup.
        Method methodRef = targetMethod;

        // Lazy method+class resolution and caching
        if (methodRef == null) {
            // No lock: concurrent first calls may each resolve and store, and the last write wins.
            try {

                // Resolve the characteristic class (s8htU8) and store handle
                classRef = targetClass = FunctionDelegateComparator.classForName(
                        "kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.s8htU8"
                );

                // Resolve the instance method getName() with no parameters that returns String
                methodRef = ReflectUtil.findMethod(
                        classRef,
                        "getName",
                        new Class[]{},
                        FunctionDelegateComparator.classForName(
                                "java.lang.String"
                        )
                );

                // Allow accessing non-public methods when necessary
                methodRef.setAccessible(true);

                // Persist the method handle for future invocations
                targetMethod = methodRef;
            } catch (ClassNotFoundException e) {
                // Only the message is kept; the ClassNotFoundException is not attached as the
                // cause.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        // For an instance method, a null or wrong-type target makes invoke throw, and that
        // exception is not caught here.
        try {
            // Invoke the resolved method on the provided instance and cast the result to String
            return (String) methodRef.invoke(target);
        } catch (InvocationTargetException e) {
            // Rethrow the original exception cause from the invoked method
            throw e.getCause();
        } catch (IllegalAccessException e) {
            // Surface the underlying cause
            throw e.getCause();
        }
    }
}

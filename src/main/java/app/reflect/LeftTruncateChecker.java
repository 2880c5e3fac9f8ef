/*
 * Reads the boolean isLeftTruncate result from the given object by reflection, looking the Method
 * up on FormatInfo once and reusing it from static fields; errors surface as the original
 * throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads isLeftTruncate() from a FormatInfo instance reflectively. The Method is cached after the first
 * successful lookup.
 */
public class LeftTruncateChecker {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * isLeftTruncate():boolean
     *
     */
    public static boolean isLeftTruncate(Object ctx) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // targetMethod is written last, after setAccessible, so a lookup that throws leaves it
            // null and is retried next time.
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[] { };
                    Class returnType = boolean.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    method = ReflectUtil.findMethod(clazz, "isLeftTruncate", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Boolean returned by invoke is unboxed by the cast; a receiver of the wrong
                // type makes invoke throw IllegalArgumentException, rethrown unchanged.
                return (Boolean) method.invoke(ctx);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast to T throws the original throwable, so checked exceptions escape without
        // being declared.
        throw (T) thrown;
    }
}

/*
 * Forwards a message and a throwable to the two-argument addWarn of ContextAwareBase through
 * reflection; the Method is found once and kept in static fields, and every error is rethrown as
 * the original throwable without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to addWarn(String,Throwable) on ContextAwareBase. The Method is looked up on first use
 * and reused afterwards.
 */
public class WarnWithCauseReporter {

    private static Class targetClass;

    private static Method targetMethod;

    /**
     * addWarn(String,Throwable):void
     *
     */
    public static void reportWarnWithCause(Object logger, Object message, Object cause) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            if (method == null) {
                try {
                    // Loading String and Throwable by name selects addWarn(String, Throwable)
                    // rather than the one-argument form.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareBase");
                    method = ReflectUtil.findMethod(clazz, "addWarn", paramTypes, returnType);
                    method.setAccessible(true);
                    // Written only after setAccessible succeeds, so if the lookup throws the cache
                    // stays null and the next call repeats it.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // cause may be null; a receiver that is not a ContextAwareBase makes invoke throw
                // IllegalArgumentException, which passes through unchanged.
                method.invoke(logger, message, cause);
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
        // The erased cast throws the original object, so checked exceptions leave undeclared.
        throw (T) thrown;
    }
}

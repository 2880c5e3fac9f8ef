/*
 * Calls setContext(Context) on an InterpretationContext by reflection. On the first call,
 * ReflectUtil.findMethod is given the class, the name, the single Context parameter and a void
 * return type. The found Method is made accessible and kept in a static field for reuse.
 * Exceptions thrown by setContext reach the caller as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to setContext on an InterpretationContext receiver, taking a single Context argument.
 */
public class InterpretationContextContextSetter {

    /**
     * argObject must be a Context or null. A wrong type is refused by invoke with
     * IllegalArgumentException.
     */
    public static void setContext(Object receiverObject, Object argObject) {
        try {
            Class targetClass = InterpretationContextContextSetter.targetClass;
            Method targetMethod = InterpretationContextContextSetter.targetMethod;
            // This block is skipped after a successful lookup. A failed lookup leaves the cache
            // empty, so the next call retries.
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod(
                            (InterpretationContextContextSetter.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext")),
                            "setContext", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    InterpretationContextContextSetter.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                // The cause is what setContext itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds InterpretationContext after the lookup.
     */
    private static Class targetClass;

    private static Method targetMethod;
}

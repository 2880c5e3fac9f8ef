/*
 * Calls appendLoopOnAppenders(ILoggingEvent) on a logback classic Logger through a Method found
 * once with int as the expected return type. The Method is cached in a static field and reused.
 * Failures come back as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoopOnAppendersAppender {

    /**
     * Calls appendLoopOnAppenders on an Logger receiver with an ILoggingEvent argument and returns its
     * int result.
     */
    public static int appendLoopOnAppenders(Object receiverObject, Object argObject) {
        try {
            // result stays unassigned until invoke succeeds. Every failing path leaves by
            // throwing, so result is definitely assigned at the return.
            int result;
            Class targetClass = LoopOnAppendersAppender.targetClass;
            Method targetMethod = LoopOnAppendersAppender.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator
                            .classForName("ch.qos.logback.classic.spi.ILoggingEvent") };
                    // The search must match the primitive int.class as the declared return type,
                    // not Integer.class.
                    Class<Integer> returnType = int.class;
                    targetMethod = ReflectUtil.findMethod((LoopOnAppendersAppender.targetClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.classic.Logger")), "appendLoopOnAppenders", parameterTypes, returnType);
                    targetMethod.setAccessible(true);
                    LoopOnAppendersAppender.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke boxes the primitive int into an Integer, which this line casts and
                // then unboxes into result.
                result = (Integer) targetMethod.invoke(receiverObject, argObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return result;
        } catch (Throwable thrown) {
            // A receiver that is not a Logger, or an argument that is not an ILoggingEvent,
            // surfaces here as IllegalArgumentException.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static Class targetClass;

    private static Method targetMethod;
}

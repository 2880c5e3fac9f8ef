/*
 * Calls addError(String) on a logback InterpretationContext through reflection, passing message as
 * the text. The Method is found on the first call and cached in a static field, and later calls
 * reuse it. An exception thrown inside addError reaches the caller unwrapped and without a throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorSinkReporter {
    /**
     * Class that holds addError; assigned together with the Method during the one-time lookup.
     */
    private static Class targetClass;
    private static Method targetMethod;
    public static void reportError(Object receiver, Object message) {
        try {
            Class targetClazz = targetClass;
            Method targetMeth = targetMethod;
            if (targetMeth == null) {
                try {
                    // The single String parameter type has to match addError's signature for the
                    // lookup to find it.
                    Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                    Class returnType = void.class;
                    targetClazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
                    targetMeth = ReflectUtil.findMethod(targetClazz, "addError", paramTypes, returnType);
                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException cnfExc) {
                    throw new NoClassDefFoundError(cnfExc.getMessage());
                }
            }
            try {
                // message must be a String or null; any other type makes invoke throw
                // IllegalArgumentException.
                targetMeth.invoke(receiver, message);
            } catch (InvocationTargetException invkExc) {
                throw invkExc.getCause();
            } catch (IllegalAccessException invkExc) {
                throw invkExc.getCause();
            }
        } catch (Throwable exc) {
            throw sneakyThrow(exc);
        }
    }
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exc) throws T {
        throw (T) exc;
    }
}

/*
 * Converts a logging event to text by invoking convert with an ILoggingEvent parameter on a
 * CallerDataConverter through reflection. AlternateConverterBridge repeats this call against
 * DateConverter. The Method is resolved on the first call and then cached. Errors from every stage
 * are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls convert(ILoggingEvent) on CallerDataConverter through reflection, caching the resolved Method.
 */
public class ValueConverterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The throws clause lets callers catch NoSuchMethodException, while the body itself throws
     * only through rethrow.
     */
    public static String convert(Object self, Object arg0)
            throws NoSuchMethodException {
        try {
            Class targetClass = ValueConverterBridge.targetClass;
            Method targetMethod = ValueConverterBridge.targetMethod;
            // The lookup runs while no Method is cached. targetClass may already be set by an
            // earlier failed attempt.
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent"),
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    ValueConverterBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "convert", paramTypes, returnType);
                    // Lets invoke reach convert even if it is not public.
                    targetMethod.setAccessible(true);
                    ValueConverterBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // self must be a CallerDataConverter and arg0 an ILoggingEvent or null. Otherwise
                // invoke throws IllegalArgumentException.
                return (String)targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Rethrows the exception that convert itself raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable reaches the caller with its original type.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast hides checked throwables from the compiler without changing them.
        throw (T) thrown;
    }
}

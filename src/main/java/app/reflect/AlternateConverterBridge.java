/*
 * Forwards a call to a String-returning convert that takes one logging event, with the method
 * looked up by name on DateConverter the first time it is needed. The lookup fills two static
 * fields, and later calls go straight to invoke. Every failure reaches the caller as its original
 * throwable through rethrow, whether it is a loading error, a lookup error or an exception thrown
 * by convert.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Same convert(ILoggingEvent) call as ValueConverterBridge but resolved on DateConverter. self must be a DateConverter,
 * or invoke throws IllegalArgumentException.
 */
public class AlternateConverterBridge {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * The throws clause lets callers write a catch for NoSuchMethodException. Inside the body,
     * that exception and every other throwable leave only through rethrow.
     */
    public static String convert(Object self, Object arg0)
            throws NoSuchMethodException {
        try {
            // Both cached fields are read into locals. A null Method means no lookup has finished
            // yet, so the block below runs again even if an earlier failed attempt already stored
            // targetClass.
            Class targetClass = AlternateConverterBridge.targetClass;
            Method targetMethod = AlternateConverterBridge.targetMethod;
            if (targetMethod == null) {
                try {
                    final Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent"),
                    };
                    final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    AlternateConverterBridge.targetClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.DateConverter");
                    targetMethod = ReflectUtil.findMethod(targetClass, "convert", paramTypes, returnType);
                    targetMethod.setAccessible(true);
                    AlternateConverterBridge.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is checked, so it is rewrapped as an unchecked error
                    // that keeps the class name in its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The event is passed on as given. A value that is not an ILoggingEvent makes
                // invoke throw IllegalArgumentException.
                return (String)targetMethod.invoke(self, arg0);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper, so callers see the exception that convert itself
                // threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow never returns. The throw keyword only tells the compiler that this path
            // ends.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so the
        // throwable leaves with its real type.
        throw (T) thrown;
    }
}

/*
 * Creates a new logback DefaultInvocationGate through its no-argument constructor, reached
 * reflectively even if it is not public. The Constructor is resolved and made accessible on the
 * first call, cached in a static field, and reused for every later instance. Failures, including
 * NoSuchMethodException or InstantiationException, are rethrown unchanged without being declared.
 */
package app.reflect;

import ch.qos.logback.core.util.DefaultInvocationGate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PatternConverterFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static DefaultInvocationGate createPatternConverter() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.DefaultInvocationGate");
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Each call returns a fresh instance; an exception from the constructor body is
                // unwrapped from InvocationTargetException.
                return (DefaultInvocationGate) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

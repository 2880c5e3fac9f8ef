/*
 * Creates objects through the no-argument constructor of a class loaded by name and returns them
 * typed as Logback's LogbackLock. The Constructor is looked up, made accessible and cached on the
 * first call, then reused. Failures, including a missing constructor, are rethrown unchecked with
 * their original type.
 */
package app.reflect;

import ch.qos.logback.core.spi.LogbackLock;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NoArgConstructorBridge {
    private static Class targetClass;

    /**
     * Null until the lookup fully succeeds, so a failed attempt is retried on the next call.
     */
    private static Constructor targetConstructor;

    public static LogbackLock newNoArgInstance() {
        try {
            Constructor constructor;
            constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.wdF0L2");
                    // Throws NoSuchMethodException when no zero-argument constructor is declared;
                    // the outer catch rethrows it undeclared.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            Object[] arguments;
            // The empty argument array matches the zero-parameter constructor.
            arguments = new Object[0];
            try {
                Object instance;
                instance = constructor.newInstance(arguments);
                // Fails with ClassCastException if the loaded class is not a LogbackLock.
                return (LogbackLock) instance;
            } catch (IllegalAccessException e) {
                throw e.getCause();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it; T is erased at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

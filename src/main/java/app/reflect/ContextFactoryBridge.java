/*
 * Builds a new instance of class qsRTD2 through its no-argument constructor and returns it typed
 * as DefaultTimeBasedFileNamingAndTriggeringPolicy. The constructor is found on the first call,
 * made accessible so a non-public one can be used, and cached. Later calls only call newInstance.
 */
package app.reflect;

import ch.qos.logback.core.rolling.DefaultTimeBasedFileNamingAndTriggeringPolicy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ContextFactoryBridge {
    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Creates a new instance through the no-argument constructor, looked up once and cached.
     */
    public static DefaultTimeBasedFileNamingAndTriggeringPolicy createContext() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.qsRTD2");
                    // getDeclaredConstructor throws NoSuchMethodException when no no-argument
                    // constructor is declared; the outer catch rethrows it unchecked, and the
                    // cache stays empty.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast throws ClassCastException if the loaded class is not a subtype of the
                // declared return type. An InstantiationException for an abstract class also
                // escapes through the outer catch.
                return (DefaultTimeBasedFileNamingAndTriggeringPolicy) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw sneakyThrow(e.getCause());
            }
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /** Rethrows any throwable without declaring it; the return type only lets callers write {@code throw}. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { 
        throw (T) t;
    }
}

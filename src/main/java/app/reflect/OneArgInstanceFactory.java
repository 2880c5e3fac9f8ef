package app.reflect;

import ch.qos.logback.core.joran.spi.EventPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates EventPlayer instances through the constructor taking a single Interpreter, which is cached in a
 * static field after first use.
 */
public class OneArgInstanceFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static EventPlayer newOneArgInstance(Object instance) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    Class declaringClass = targetClass = 
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.EventPlayer");
                    // getDeclaredConstructor also returns non-public constructors, which is why
                    // setAccessible follows.
                    constructor = declaringClass.getDeclaredConstructor(
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.Interpreter")
                    );
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] initargs = new Object[]{instance};
                // An instance not of type Interpreter makes newInstance throw IllegalArgumentException,
                // which is rethrown unchanged.
                return (EventPlayer)constructor.newInstance(initargs);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable t) {
            // Every throwable, checked ones included, leaves this method unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
    throws T {
        throw (T)t;
    }
}

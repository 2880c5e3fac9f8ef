/*
 * Creates a fresh instance on each call by running, through reflection, the declared no-argument
 * constructor of a class loaded by name, and casts the result to RootLoggerAction. The Constructor
 * is looked up once and kept in cachedConstructor. Exceptions from the constructor are unwrapped
 * and rethrown unchecked through rethrow.
 */
package app.reflect;

import ch.qos.logback.classic.joran.action.RootLoggerAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Factory: creates a RootLoggerAction through its declared no-arg constructor.
 */
public class DefaultInstanceFactory3 {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static RootLoggerAction create() {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class targetClassLocal = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.ugxZh1");
                    targetClass = targetClassLocal;
                    // getDeclaredConstructor finds the constructor even if it is not public, and
                    // setAccessible below allows it to be called.
                    ctor = targetClassLocal.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the loaded class is not a RootLoggerAction, this cast throws
                // ClassCastException, which reaches the caller through rethrow.
                return (RootLoggerAction) ctor.newInstance();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

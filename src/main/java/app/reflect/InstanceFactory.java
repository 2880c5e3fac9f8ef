/*
 * Creates a logback ConfigurationAction through its no-argument declared constructor, obtained
 * reflectively. The Constructor is found once, made accessible and cached in ctor, and each later
 * call builds a new instance from it.
 */
package app.reflect;

import ch.qos.logback.classic.joran.action.ConfigurationAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class InstanceFactory {
    private static Constructor<?> ctor;
    private static Class<?> c;

    public static ConfigurationAction create() {
        try {
            Constructor<?> localConstructor = ctor;
            if (localConstructor == null) {
                try {
                    c = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.ConfigurationAction");
                    // getDeclaredConstructor also finds non-public constructors, and setAccessible
                    // then permits calling them.
                    localConstructor = c.getDeclaredConstructor(new Class<?>[0]);
                    localConstructor.setAccessible(true);
                    ctor = localConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (ConfigurationAction)localConstructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the constructor body are unwrapped so callers see the
                // original.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Lookup failures such as NoSuchMethodException also leave here, unwrapped and
            // unchecked.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Creates a DefaultDiscriminator through the declared no-argument constructor of the class named
 * below, found once and cached. Unlike the other helpers, it has no rethrow wrapper: it declares
 * Throwable, so callers must handle checked exceptions themselves.
 */
package app.reflect;

import ch.qos.logback.core.sift.DefaultDiscriminator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a DefaultDiscriminator through its declared no-argument constructor, found once and cached.
 */
public class ReflectiveNoArgConstructor {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static DefaultDiscriminator createInstance() throws Throwable {
        Constructor ctor = targetConstructor;
        if (ctor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.wjzHh4");
                // An empty Class array matches only the no-argument constructor.
                ctor = targetClass.getDeclaredConstructor(new Class[0]);
                ctor.setAccessible(true);
                targetConstructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The new object must be a DefaultDiscriminator, or the cast throws
            // ClassCastException.
            return (DefaultDiscriminator) ctor.newInstance(new Object[0]);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the constructor reaches the caller instead of the
            // reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

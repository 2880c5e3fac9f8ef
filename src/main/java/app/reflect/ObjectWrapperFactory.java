package app.reflect;

import ch.qos.logback.core.spi.ContextAwareImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates {@link ContextAwareImpl} instances through its two-argument constructor; the constructor is looked up once and cached.
 */
public class ObjectWrapperFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Builds a ContextAwareImpl from e and obj through its two-argument constructor. Failures reach the
     * caller unwrapped and undeclared.
     */
    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static ContextAwareImpl create(Object e, Object obj) {
        try {
            Class clazz = targetClass;
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ContextAwareImpl");
                    // getDeclaredConstructor finds non-public constructors but only those declared
                    // on this class. Parameter types must match exactly.
                    constructor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), FunctionDelegateComparator.classForName("java.lang.Object"));
                    // setAccessible lets newInstance call a constructor that is not public.
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // e must be an instance of the first parameter type, or newInstance throws
                // IllegalArgumentException. obj may be any object or null.
                return ((ContextAwareImpl) constructor.newInstance(e, obj));
            } catch (InvocationTargetException ite) {
                // InvocationTargetException wraps an exception thrown by the constructor body; the
                // caller gets that exception itself.
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

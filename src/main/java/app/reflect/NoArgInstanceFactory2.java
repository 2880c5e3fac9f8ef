/*
 * Builds DefaultNestedComponentRegistry objects by calling its declared no-argument constructor
 * reflectively. setAccessible lets this work even when that constructor is not public. The
 * Constructor is looked up and opened on the first call and then reused, and each call returns a
 * new instance.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates DefaultNestedComponentRegistry instances through the declared no-argument constructor, which is cached after the
 * first lookup.
 */
public class NoArgInstanceFactory2 {
    private static Class targetClass;
    /**
     * Null until lookup and setAccessible both succeed, so a failing first call leaves the next
     * one to try again.
     */
    private static Constructor targetConstructor;

    public static DefaultNestedComponentRegistry createInstance()
    throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                Class declaringClass = targetClass = 
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.DefaultNestedComponentRegistry");
                // getDeclaredConstructor also finds non-public constructors. If no zero-argument
                // one exists, it throws NoSuchMethodException, which propagates to the caller.
                constructor = declaringClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                targetConstructor = constructor;
            }
            catch (ClassNotFoundException e) {
                // A class that cannot be loaded becomes NoClassDefFoundError carrying the same
                // message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            Object[] initargs = new Object[]{};
            return (DefaultNestedComponentRegistry)constructor.newInstance(initargs);
        }
        catch (InvocationTargetException e) {
            // Exceptions thrown by the constructor body are rethrown as themselves.
            throw e.getCause();
        }
        catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Builds a logback HostClassAndPropertyDouble from a Class and a String by calling its declared
 * two-argument constructor through reflection. The Constructor is found once, made accessible, and
 * kept in static fields for later calls.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.HostClassAndPropertyDouble;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ObjectFactory {
    private static Class objectFactoryClass;
    private static Constructor objectFactoryConstructor;

    public static HostClassAndPropertyDouble newObject(Object objectClass,
                                   Object className)
            throws Throwable {
        Constructor c = objectFactoryConstructor;
        if (c == null) {
            try {
                Class klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.HostClassAndPropertyDouble");
                Class t0 = FunctionDelegateComparator.classForName("java.lang.Class");
                Class t1 = FunctionDelegateComparator.classForName("java.lang.String");
                // getDeclaredConstructor also finds non-public constructors; the argument order is
                // (Class, String), so objectClass must be a Class and className a String.
                c = klass.getDeclaredConstructor(t0, t1);
                c.setAccessible(true);
                objectFactoryClass = klass;
                objectFactoryConstructor = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (HostClassAndPropertyDouble) c.newInstance(objectClass, className);
        } catch (InvocationTargetException e) {
            // Exceptions raised inside the constructor arrive wrapped in InvocationTargetException
            // and are rethrown as their cause.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

/*
 * Turns a single list argument into a logback ElementSelector by calling that class's List
 * constructor reflectively. The Constructor is resolved on the first call and shared through a
 * static field.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ElementSelector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PathPatternFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Builds an ElementSelector through its declared constructor taking a List. setAccessible lets a
     * non-public constructor be used. The Constructor is cached after the first lookup.
     */
    public static ElementSelector newPathPattern(Object obj) throws Throwable {
        Constructor constructor = targetConstructor;
        if (constructor == null) {
            try {
                constructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector")).getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.util.List")});
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // obj is passed as the single constructor argument. If it is not a List, newInstance
            // throws IllegalArgumentException, which escapes uncaught. An exception raised inside
            // the constructor is unwrapped below, so callers see it directly.
            return (ElementSelector) constructor.newInstance(obj);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}

/*
 * Creates a new logback ConfigurationWatchList through its declared no-argument constructor,
 * reached by reflection so that setAccessible allows non-public access. The Constructor is
 * resolved once and kept in static fields.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ConfigurationWatchList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ConfigFactory {
    private static Class configFactoryClass;
    private static Constructor configFactoryConstructor;

    public static ConfigurationWatchList newConfig()
            throws Throwable {
        Constructor c = configFactoryConstructor;
        // The lookup runs only while no constructor is cached; a missing class is rethrown as
        // NoClassDefFoundError.
        if (c == null) {
            try {
                Class klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
                c = klass.getDeclaredConstructor();
                c.setAccessible(true);
                configFactoryClass = klass;
                configFactoryConstructor = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each call builds a fresh instance; an exception thrown by the constructor is taken
            // out of InvocationTargetException and rethrown as it is.
            return (ConfigurationWatchList) c.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

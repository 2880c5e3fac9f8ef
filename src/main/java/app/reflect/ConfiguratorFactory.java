/*
 * Produces a new Logback JoranConfigurator on each call by reflection, finding the class and its
 * constructor on the first call only and reusing them afterwards. The two static fields hold that
 * lookup state. @SneakyThrows lets the unwrapped exceptions escape without a throws clause.
 */
package app.reflect;

import ch.qos.logback.classic.joran.JoranConfigurator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;
import lombok.SneakyThrows;

/**
 * Builds JoranConfigurator via its no-argument declared constructor, which need not be public.
 */
public class ConfiguratorFactory {
    private static Class targetClass = null;
    /**
     * Stays null until a lookup fully succeeds, so a ClassNotFoundException leaves nothing cached
     * and the next call tries again.
     */
    private static Constructor cachedConstructor = null;

    @SneakyThrows
    public static JoranConfigurator createConfigurator() {
        Constructor localConstructor = cachedConstructor;
        if (localConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.JoranConfigurator");
                localConstructor = targetClass.getDeclaredConstructor();
                localConstructor.setAccessible(true);
                cachedConstructor = localConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (JoranConfigurator) localConstructor.newInstance();
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

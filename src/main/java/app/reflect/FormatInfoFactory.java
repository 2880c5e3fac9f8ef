package app.reflect;

import ch.qos.logback.core.pattern.FormatInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates FormatInfo instances through the class's no-argument constructor. The constructor is looked
 * up once and cached.
 */
public class FormatInfoFactory {

    private static Class targetClass;

    private static Constructor targetConstructor;

    public static FormatInfo createInstance() {
        try {
            Class clazz = null;
            Constructor constructor = null;

            clazz    = targetClass;
            constructor    = targetConstructor;

            if (constructor == null) {
                try {
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    // Only a declared no-argument constructor qualifies. If there is none,
                    // NoSuchMethodException escapes through rethrow.
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }

            try {
                // Each call builds a new instance. If the class is abstract,
                // InstantiationException is raised and rethrown unchanged.
                return (FormatInfo) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Checked throwables leave undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

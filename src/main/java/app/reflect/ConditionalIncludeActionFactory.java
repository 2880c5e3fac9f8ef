package app.reflect;

import ch.qos.logback.classic.joran.action.ConditionalIncludeAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an instance through its no-argument declared constructor, which is resolved once and
 * cached.
 */
public class ConditionalIncludeActionFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static ConditionalIncludeAction createInstance() {
        try {
            Constructor c = targetConstructor;
            if (c == null) {
                try {
                    targetClass = FunctionDelegateComparator
                            .classForName("ch.qos.logback.classic.joran.action.ConditionalIncludeAction");
                    // If no such constructor exists, NoSuchMethodException reaches the outer catch
                    // and is rethrown unchecked.
                    c = targetClass.getDeclaredConstructor();
                    c.setAccessible(true);
                    targetConstructor = c;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                return (ConditionalIncludeAction) c.newInstance();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable thrown) {
            // Checked exceptions escape here although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

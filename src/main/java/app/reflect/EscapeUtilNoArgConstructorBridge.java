package app.reflect;

import ch.qos.logback.core.pattern.util.AsIsEscapeUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates AsIsEscapeUtil instances through its declared no-argument constructor, cached after the first
 * lookup.
 */
public class EscapeUtilNoArgConstructorBridge {
    private static Class cachedClass;
    private static Constructor cachedConstructor;
    public static AsIsEscapeUtil create() {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.gxLUa1.vdSEb3");
                    // getDeclaredConstructor only sees constructors declared on AsIsEscapeUtil itself,
                    // including private ones. If none takes no arguments, NoSuchMethodException is
                    // rethrown through sneakyThrow.
                    constructor = cachedClass.getDeclaredConstructor(new Class[]{
                    });
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Every call builds a new instance; only the Constructor is reused.
                return (AsIsEscapeUtil)constructor.newInstance(new Object[]{
                });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Creates a new object of a class named by a string constant, using its declared no-argument
 * constructor, and returns it typed as TimeBasedArchiveRemover. The Constructor is resolved once,
 * made accessible and kept in a static field, so later calls only run newInstance and each call
 * yields a fresh object.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.TimeBasedArchiveRemover;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates TimeBasedArchiveRemover through its declared no-argument constructor. setAccessible lets that constructor
 * be called even if it is not public.
 */
public class ComponentFactoryOne {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static TimeBasedArchiveRemover newComponentOne() {
        try {
        Class CachedClass;
        // This local shadows the static field of the same name, which is why the field is written
        // with the class prefix.
        Constructor cachedConstructor = ComponentFactoryOne.cachedConstructor;
        if (cachedConstructor == null) {
            try {
                Class[] paramTypes = new Class[0];
                CachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gPOQA3.kbHhv4");
                // targetClass is stored before getDeclaredConstructor, so if that lookup fails the
                // class stays recorded while the cache remains null and the next call retries.
                targetClass = CachedClass;
                cachedConstructor = CachedClass.getDeclaredConstructor(paramTypes);
                cachedConstructor.setAccessible(true);
                ComponentFactoryOne.cachedConstructor = cachedConstructor;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }

        }
        try {
            Object[] initArgs = new Object[0];
            // An object that is not a TimeBasedArchiveRemover fails the cast with
            // ClassCastException.
            return (TimeBasedArchiveRemover) cachedConstructor.newInstance(initArgs);
        } catch (InvocationTargetException invocationTarget) {
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

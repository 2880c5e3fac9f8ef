/*
 * Returns a new RenameUtil built by reflection from its declared no-argument constructor. The
 * first call resolves the class by name and finds, unlocks and caches the Constructor in a static
 * field; every later call reuses it and builds another instance.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.RenameUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates RenameUtil via its declared no-argument constructor. The accessible Constructor is cached
 * after the first success and reused.
 */
public class ComponentFactoryTwo {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static RenameUtil newComponentTwo() {
        try {
        Class CachedClass;
        // Shadows the static cache; the field itself is read and written as
        // ComponentFactoryTwo.cachedConstructor.
        Constructor cachedConstructor = ComponentFactoryTwo.cachedConstructor;
        if (cachedConstructor == null) {
            try {
                Class[] paramTypes = new Class[0];
                CachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
                targetClass = CachedClass;
                cachedConstructor = CachedClass.getDeclaredConstructor(paramTypes);
                cachedConstructor.setAccessible(true);
                // Stored only after setAccessible succeeds, so a failed lookup leaves the cache
                // null and the next call tries again.
                ComponentFactoryTwo.cachedConstructor = cachedConstructor;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }

        }
        try {
            Object[] initArgs = new Object[0];
            return (RenameUtil) cachedConstructor.newInstance(initArgs);
        } catch (InvocationTargetException invocationTarget) {
            // An exception thrown inside the constructor arrives wrapped and is unwrapped here so
            // the caller sees the original.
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

/*
 * Builds SystemPropertiesProxy objects through the declared constructor that takes a ClassLoader,
 * which is found by reflection on first use and kept in a static field. Any throwable from finding
 * or running the constructor is rethrown with its original type.
 */
package app.reflect;

import ch.qos.logback.core.android.SystemPropertiesProxy;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class ClassLoaderContextFactory {
    private static Constructor cachedConstructor = null;
    private static Class cachedClass = null;

    public static SystemPropertiesProxy create(java.lang.Object parent) {
        try {
            Constructor tmpConstructor = cachedConstructor;
            if (tmpConstructor == null) {
                try {
                    // getDeclaredConstructor also finds non-public constructors; the class is
                    // stored in cachedClass before the constructor lookup, so it stays set even
                    // when that lookup fails.
                    tmpConstructor = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.android.SystemPropertiesProxy")).getDeclaredConstructor(new Class[]{
                    FunctionDelegateComparator.classForName("java.lang.ClassLoader")
                    });
                    tmpConstructor.setAccessible(true);
                    cachedConstructor = tmpConstructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The parent is wrapped in a one-element array matching the single ClassLoader
                // parameter; an exception from the constructor arrives wrapped in
                // InvocationTargetException and is unwrapped below.
                return (SystemPropertiesProxy)tmpConstructor.newInstance(new Object[]{
                parent
                });
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

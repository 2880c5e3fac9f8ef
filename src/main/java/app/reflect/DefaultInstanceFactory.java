/*
 * Creates AppenderAttachableImpl instances through their declared no-argument constructor, which
 * is looked up once by reflection and kept in a static field. Each call returns a new object. Any
 * failure, including a missing class or constructor, reaches the caller with its original type via
 * rethrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.AppenderAttachableImpl;

import java.lang.reflect.Constructor;

import app.loader.FunctionDelegateComparator;

public class DefaultInstanceFactory {
    private static Constructor cachedConstructor = null;
    private static Class cachedClass = null;

    public static AppenderAttachableImpl create() {
        try {
            Constructor tmpConstructor = cachedConstructor;
            if (tmpConstructor == null) {
                try {
                    tmpConstructor = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl")).getDeclaredConstructor(new Class[]{
                    });
                    // setAccessible lets newInstance call the constructor even if it is not
                    // public.
                    tmpConstructor.setAccessible(true);
                    cachedConstructor = tmpConstructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // An empty argument array matches the empty parameter list given to
                // getDeclaredConstructor.
                return (AppenderAttachableImpl)tmpConstructor.newInstance(new Object[]{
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

package app.reflect;

import ch.qos.logback.core.rolling.helper.CompressionMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a CompressionMode through its (String, int) constructor by reflection, caching the Constructor
 * after the first call.
 */
public class PeriodicityFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static CompressionMode create(Object datePattern, int start) {
        try {
            Constructor foundConstructor = PeriodicityFactory.targetConstructor;
            if (foundConstructor == null) {
                Class[] paramTypes;
                try {
                    Class foundClass = PeriodicityFactory.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.CompressionMode");
                    paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), int.class };
                    // getDeclaredConstructor also finds non-public constructors, and setAccessible
                    // then allows calling them.
                    foundConstructor = foundClass.getDeclaredConstructor(paramTypes);
                    foundConstructor.setAccessible(true);
                    PeriodicityFactory.targetConstructor = foundConstructor;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // start is boxed to Integer and unboxed by newInstance; datePattern must be a
                // String or null.
                return (CompressionMode) foundConstructor.newInstance(datePattern, start);
            }
            catch (InvocationTargetException exn) {
                // Unwraps so the constructor's own exception reaches the caller.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw PeriodicityFactory.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}

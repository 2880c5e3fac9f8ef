/*
 * Creates a new MultiLockScanner on every call through its no-argument declared constructor. The
 * constructor is found and made accessible on the first call and then cached. Exceptions from the
 * constructor reach the caller as their original throwable.
 */
package app.reflect;

import com.telmetia.leopard.bluetooth.MultiLockScanner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MultiLockScannerFactory {

    private static Class cachedClass;
    /**
     * Only this field decides whether a lookup is needed; cachedClass is not read again after the
     * first call.
     */
    private static Constructor cachedConstructor;

    public static MultiLockScanner createMultiLockScanner() {
        try {
            Constructor c = cachedConstructor;
            if (c == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.bluetooth.MultiLockScanner");
                    // A non-public constructor is found as well. If no zero-argument constructor
                    // exists, the NoSuchMethodException passes out through the outer catch.
                    c = cachedClass.getDeclaredConstructor();
                    c.setAccessible(true);
                    cachedConstructor = c;
                } catch (ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Every call returns a distinct scanner instance.
                return (MultiLockScanner)c.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

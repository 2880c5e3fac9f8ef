/*
 * Builds instances of a class loaded by name through its no-argument constructor, reached
 * reflectively and typed as ClassNameOnlyAbbreviator. The Constructor is found on the first call,
 * made accessible and stored in a static field. Any failure leaves through rethrow.
 */
package app.reflect;

import ch.qos.logback.classic.pattern.ClassNameOnlyAbbreviator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ProxyInstantiator {
    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Each call builds a fresh ClassNameOnlyAbbreviator through its no-argument constructor. Only the Constructor is
     * cached, never an instance.
     */
    public static ClassNameOnlyAbbreviator createProxy() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.fHCTT2");
                    // getDeclaredConstructor also finds a non-public constructor. If the class has
                    // no no-argument constructor, NoSuchMethodException leaves through the outer
                    // catch.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // ClassCastException results if the loaded class is not a
                // ClassNameOnlyAbbreviator, and InstantiationException if it is abstract. Both are
                // rethrown as they are.
                return (ClassNameOnlyAbbreviator)constructor.newInstance();
            } catch(InvocationTargetException ite) {
                throw ite.getCause();
            } catch(IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable without declaring it.
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

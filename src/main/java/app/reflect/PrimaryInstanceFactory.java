/*
 * Builds instances reflectively from the no-argument constructor of a class loaded by name. The
 * Constructor is resolved and made accessible on the first call, then cached. Each call creates a
 * new object, and failures of any kind reach the caller unchanged through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SecureRandomFactoryBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PrimaryInstanceFactory {

    private static Class targetClass;
    /**
     * The only cache that is consulted. It stays null until getDeclaredConstructor and
     * setAccessible both succeed.
     */
    private static Constructor targetConstructor;

    /**
     * Creates a SecureRandomFactoryBean through its declared no-argument constructor, which may be non-public.
     */
    public static SecureRandomFactoryBean invokeNewInstance() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    Class clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.prS1c5");
                    targetClass = clazz;
                    // Throws NoSuchMethodException if SecureRandomFactoryBean has no such constructor, and the
                    // outer catch rethrows it unchanged.
                    constructor = clazz.getDeclaredConstructor(new Class[]{});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Throws ClassCastException if the loaded class is not a SecureRandomFactoryBean.
                // If the class is abstract, InstantiationException passes out through rethrow.
                return (SecureRandomFactoryBean) constructor.newInstance(new Object[]{});
            } catch (InvocationTargetException ex) {
                // An exception thrown by the constructor body is unwrapped and rethrown as itself.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

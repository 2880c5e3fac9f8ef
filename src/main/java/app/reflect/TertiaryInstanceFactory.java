package app.reflect;

import ch.qos.logback.core.net.ssl.TrustManagerFactoryFactoryBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TertiaryInstanceFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Returns a fresh TrustManagerFactoryFactoryBean on each call through its no-argument constructor, which is looked up
     * once and cached.
     */
    public static TrustManagerFactoryFactoryBean invokeNewInstance() {
        try {
            Constructor constructor = targetConstructor;
            // This check is unsynchronized, so concurrent first callers may each perform the
            // lookup.
            if (constructor == null) {
                try {
                    Class clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.ukWNA0");
                    targetClass = clazz;
                    constructor = clazz.getDeclaredConstructor(new Class[]{});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Exceptions from the TrustManagerFactoryFactoryBean constructor body come out as themselves after
                // unwrapping below.
                return (TrustManagerFactoryFactoryBean) constructor.newInstance(new Object[]{});
            } catch (InvocationTargetException ex) {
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

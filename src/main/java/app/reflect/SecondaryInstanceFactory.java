/*
 * Creates a KeyManagerFactoryFactoryBean from the no-argument constructor of a class loaded by
 * name. On the first call the declared constructor, which may be non-public, is found, made
 * accessible and stored. Constructor lookup failures, failures inside the constructor and failed
 * casts all reach the caller through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.KeyManagerFactoryFactoryBean;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SecondaryInstanceFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Builds a new KeyManagerFactoryFactoryBean on every call. Only the Constructor is cached, never the instance.
     */
    public static KeyManagerFactoryFactoryBean invokeNewInstance() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    Class clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.ofcyQ0");
                    targetClass = clazz;
                    // NoSuchMethodException is thrown if the class declares no no-argument
                    // constructor. The outer catch passes it on unchanged.
                    constructor = clazz.getDeclaredConstructor(new Class[]{});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Throws ClassCastException if the class loaded by name is not a
                // KeyManagerFactoryFactoryBean.
                return (KeyManagerFactoryFactoryBean) constructor.newInstance(new Object[]{});
            } catch (InvocationTargetException ex) {
                // An exception raised in the constructor body is unwrapped so the caller sees its
                // real type.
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

/*
 * Creates an Advertisement by invoking the no-argument constructor of a class looked up by name.
 * The Constructor is resolved once and cached, and setAccessible allows a non-public one. Errors
 * reach callers through the declared throws Throwable, with constructor exceptions unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import core.scan.Advertisement;

import app.loader.FunctionDelegateComparator;

public class InstanceCreator {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static Advertisement createInstance() throws Throwable {
        Constructor constructor = targetConstructor;
        // On the first call the Constructor is resolved and cached. A failure leaves the cache
        // empty.
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3");
                constructor = targetClass.getDeclaredConstructor(new Class[]{});
                constructor.setAccessible(true);
                targetConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each call returns a fresh object. The cast requires the resolved class to be an
            // Advertisement.
            return (Advertisement) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

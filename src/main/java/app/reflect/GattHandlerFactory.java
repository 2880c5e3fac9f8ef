/*
 * Creates a GattLookup by reflectively calling a declared no-argument constructor. The class and
 * Constructor are cached in c and cons after the first call. The method declares Throwable, so a
 * constructor's exception reaches the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import sdk.core.ble.operations.lookup.GattLookup;

import app.loader.FunctionDelegateComparator;

public class GattHandlerFactory {
    private static Class c;
    private static Constructor cons;

    public static GattLookup newGattHandler() throws Throwable {
        Class cls = c;
        Constructor constructor = cons;
        if (constructor == null) {
            try {
                cls = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.aBkBq3.nrX2u1.vDGyd5");
                c = cls;
                // An empty parameter-type array selects the no-argument constructor, the same as
                // calling getDeclaredConstructor() with no arguments.
                constructor = cls.getDeclaredConstructor(new Class[0]);
                constructor.setAccessible(true);
                cons = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // ServiceUuidReader resolves getServiceUUID on this same class, so the returned object
            // is a valid target there.
            return (GattLookup) constructor.newInstance(new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}

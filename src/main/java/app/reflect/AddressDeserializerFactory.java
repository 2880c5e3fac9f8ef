/*
 * Creates a new AddressDeserializer on each call through its no-argument constructor. The
 * constructor is found by reflection once and cached in a static field. Every failure, checked or
 * not, leaves through sneakyThrow, so the method declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.data_store.repository.address.converter.AddressDeserializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AddressDeserializerFactory {
    private static Class targetClass;
    /**
     * Null until the first lookup succeeds. No lock guards it, so concurrent first calls may each
     * do the lookup.
     */
    private static Constructor cachedConstructor;

    public static AddressDeserializer createAddressDeserializer() {
        try {
            Constructor constructor;
            Constructor constructor1 = cachedConstructor;
            if (constructor1 == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.address.converter.AddressDeserializer");
                    Class[] parameters = new Class[0];
                    // An empty parameter array selects the no-argument constructor, and
                    // setAccessible lets a non-public one be called.
                    constructor = targetClass.getDeclaredConstructor(parameters);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            } else {
                constructor = constructor1;
            }
            try {
                return (AddressDeserializer) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                // Rethrows the exception raised inside the constructor itself instead of the
                // reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}

/*
 * Returns a fresh CoordinateDeserializer on each call by invoking its no-argument constructor
 * reflectively. The constructor is resolved by class name on the first call, made accessible and
 * cached. Failures are rethrown through sneakyThrow without being declared.
 */
package app.reflect;

import com.telmetia.leopard.data_store.repository.address.converter.CoordinateDeserializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CoordinateDeserializerFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static CoordinateDeserializer createCoordinateDeserializer() {
        try {
            Constructor constructor;
            // Reading the static field once into a local means that one read decides both the
            // branch and the constructor used.
            Constructor constructor1 = cachedConstructor;
            if (constructor1 == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.address.converter.CoordinateDeserializer");
                    Class[] parameters = new Class[0];
                    constructor = targetClass.getDeclaredConstructor(parameters);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // A missing class surfaces as NoClassDefFoundError carrying the original
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            } else {
                constructor = constructor1;
            }
            try {
                return (CoordinateDeserializer) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the constructor's own exception, so callers see it rather than
                // InvocationTargetException.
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
        // The cast to T is unchecked under erasure, so nothing is checked at runtime and the
        // original throwable is thrown as is.
        throw (T) thrown;
    }


}

/*
 * Creates the generated event bus provider factory through its declared no-argument constructor
 * using reflection. The Constructor is resolved on the first call, made accessible and cached in a
 * static field. A new factory object is returned on each call, and any failure is rethrown
 * unchanged without a throws clause.
 */
package app.reflect;

import com.telmetia.leopard.di.AppModule_ProvideEventBusFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EventBusFactoryCreator {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static AppModule_ProvideEventBusFactory newProvideEventBusFactory() {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideEventBusFactory");
                    cachedClass = cls;
                    // An empty parameter array selects the no-argument constructor; if none is
                    // declared, the resulting NoSuchMethodException is passed on by rethrow.
                    constructor = cls.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AppModule_ProvideEventBusFactory) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the caught object as is; the RuntimeException return type just
        // lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    public static AppModule_ProvideEventBusFactory createEventBusFactory() {
        return newProvideEventBusFactory();
    }
}

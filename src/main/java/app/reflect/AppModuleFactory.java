/*
 * Creates a new app module object by calling its declared no-argument constructor reflectively.
 * The Constructor is resolved and made accessible on the first call, then cached in a static
 * field. Each call returns a fresh instance; failures, including exceptions thrown by the
 * constructor, are rethrown unwrapped without being declared.
 */
package app.reflect;

import com.telmetia.leopard.di.AppModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AppModuleFactory {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static AppModule newAppModule() {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule");
                    cachedClass = cls;
                    constructor = cls.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // Turns the checked class lookup failure into an Error carrying the same
                    // message; nothing is cached, so the next call retries.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (AppModule) constructor.newInstance(new Object[0]);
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
        throw (T) thrown;
    }

}

/*
 * Constructs the generated history repository provider factory reflectively, passing one
 * dagger.internal.Provider to its declared constructor. The Constructor is looked up on the first
 * call, made accessible and cached in a static field. Failures propagate through throws Throwable,
 * and exceptions from the constructor itself are unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.di.AppModule_ProvideHistoryRepositoryFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HistoryRepositoryFactoryCreator {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static AppModule_ProvideHistoryRepositoryFactory newProvideHistoryRepositoryFactory(Object provider) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideHistoryRepositoryFactory");
                cachedClass = cls;
                // Both the factory class and the Provider type must load; if the second fails,
                // cachedClass is already set but no Constructor is cached.
                constructor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider")});
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The provider is passed as given; an argument of the wrong type makes newInstance
            // throw IllegalArgumentException.
            return (AppModule_ProvideHistoryRepositoryFactory) constructor.newInstance(new Object[]{provider});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    public static AppModule_ProvideHistoryRepositoryFactory createHistoryRepositoryFactory(Object provider) throws Throwable {
        return newProvideHistoryRepositoryFactory(provider);
    }
}

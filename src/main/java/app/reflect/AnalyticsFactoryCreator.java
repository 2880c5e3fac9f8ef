/*
 * Builds an instance of the generated analytics provider factory by calling its declared
 * constructor, which takes one dagger.internal.Provider, through reflection. The Constructor is
 * resolved on the first call, made accessible and cached in a static field for reuse. Failures
 * propagate through the throws Throwable clause, with exceptions from the constructor unwrapped
 * first.
 */
package app.reflect;

import com.telmetia.leopard.di.AppModule_ProvideAnalyticsFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AnalyticsFactoryCreator {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static AppModule_ProvideAnalyticsFactory newProvideAnalyticsFactory(Object provider) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideAnalyticsFactory");
                cachedClass = cls;
                constructor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider")});
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an Error; no Constructor is cached, so a
                // later call repeats the lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (AppModule_ProvideAnalyticsFactory) constructor.newInstance(new Object[]{provider});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    public static AppModule_ProvideAnalyticsFactory createAnalyticsFactory(Object provider) throws Throwable {
        return newProvideAnalyticsFactory(provider);
    }
}

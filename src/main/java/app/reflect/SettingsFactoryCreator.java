/*
 * Creates the generated settings provider factory reflectively through its declared constructor,
 * which takes a single dagger.internal.Provider. The Constructor is resolved and made accessible
 * on the first call, then cached in a static field for reuse. Lookup failures and exceptions
 * thrown inside the constructor reach callers directly via throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.di.AppModule_ProvideSettingsFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SettingsFactoryCreator {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static AppModule_ProvideSettingsFactory newProvideSettingsFactory(Object provider) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.di.AppModule_ProvideSettingsFactory");
                cachedClass = cls;
                constructor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider")});
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The target exception is unwrapped so callers see what the constructor itself threw;
            // each call yields a new factory.
            return (AppModule_ProvideSettingsFactory) constructor.newInstance(new Object[]{provider});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    public static AppModule_ProvideSettingsFactory createSettingsFactory(Object provider) throws Throwable {
        return newProvideSettingsFactory(provider);
    }
}

package reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a SchlageSplashActivity_MembersInjector through its private (Provider, Provider) constructor.
 */
public class SchlageSplashActivityInjectorFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector newSplashActivityMembersInjector(Object arg0, Object arg1) {
        try {
            Constructor target = cachedConstructor;
            if (target == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector");
                    target = cachedClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider")});
                    target.setAccessible(true);
                    cachedConstructor = target;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (com.telmetia.leopard.ui.activities.SchlageSplashActivity_MembersInjector) target.newInstance(new Object[]{arg0, arg1});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
